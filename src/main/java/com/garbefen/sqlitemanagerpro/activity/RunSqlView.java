/*
 * Screen that runs SQL against the database path stored under LAST_OPEN. It has a row of buttons,
 * a single-line editor, tappable chips for SQL keywords and table names, and a WebView that shows
 * results as an HTML table. Running a statement saves it as LAST_RUN_SQL and appends it to
 * numbered history preferences. A comma-separated copy of the last result is kept in resultText
 * alongside the HTML. onResume loads a statement into the editor when the sql_hist_selected flag
 * is set.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garbefen.sqlitemanager.R;
import com.garbefen.sqlitemanagerpro.model.DatabaseReader;
import com.garbefen.sqlitemanagerpro.model.QueryResult;
import com.garbefen.sqlitemanagerpro.ui.ButtonTheme;
import com.garbefen.sqlitemanagerpro.ui.IntHolder;
import com.garbefen.sqlitemanagerpro.compat.ThemeCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RunSqlView extends BaseActivity{	
	EditText sqlEditor;
	LinearLayout contentLayout;
	Button runButton;
	boolean sqlHidden=false;	
	WebView resultView;
	ScrollView scrollView;
	String dbPath;
	String resultHtml;
	/**
	 * Inserts str with a space on each side at the cursor and moves the cursor past it. For
	 * example, with "SELECT " and the cursor at 7, inserting "FROM" gives "SELECT  FROM " and puts
	 * the cursor at 7+4+2 = 13. With no cursor (-1), the text is appended and the cursor lands
	 * before the trailing space.
	 */
	final void insertText(String str) {
		int start=sqlEditor.getSelectionEnd();
		int end=sqlEditor.getSelectionEnd();
		String content=sqlEditor.getText().toString();
		if(start>=0) {
			sqlEditor.setText(content.substring(0,start)+" "+str+" "+content.substring(end));
			sqlEditor.setSelection(start+str.length()+2);
		}
		else {
			sqlEditor.setText(sqlEditor.getText()+" "+str+" ");
			sqlEditor.setSelection(sqlEditor.getText().length()-1);
		}
		
	}
	/**
	 * Keywords come first in the chip grid, ahead of the table names.
	 */
	String[] keywords=new String[]{"SELECT","*","INSERT","UPDATE","DELETE",
			"CREATE","TABLE","VIEW","INDEX","FROM","EXPLAIN","WHERE",
			"ORDER BY","AND","OR","IN","PRAGMA","(",")","VALUES"};
	static List buttons;
	String lastSql="";
	/**
	 * Entries are stored under sql_hist0, sql_hist1 and so on, with the count in sql_hist_total.
	 * For example, with a total of 2 the statement goes to sql_hist2 and the total becomes 3.
	 * Repeated statements are stored again. sql_hist_refresh is set to 1 each time.
	 */
	private void saveHistory(String sql)
    {
    	int total=getIntPref("sql_hist_total",0);
    	putStringPref("sql_hist"+total, sql);
    	putIntPref("sql_hist_total", total+1);
    	putIntPref("sql_hist_refresh", 1);
    }
	StringBuffer resultText = new StringBuffer();
	private void runSql(String sql) {
		DatabaseReader db=new DatabaseReader(dbPath,this);
		sql=sql.trim();
		int pos=sql.indexOf(" ");
		if(pos>0) {
			String key=sql.substring(0,pos).trim();
			if(key.toUpperCase().equals("SELECT"))
			{
				
			}
			else if(key.toUpperCase().equals("PRAGMA"))
			{
			
			}
		}
	    // History is written before the query runs, so every executed statement is recorded
	    // whether or not it returns rows.
	    saveHistory(sql);
		// Only the first 300 rows are fetched. result.rowCount is shown as the count.
		QueryResult result=db.query(sql, 0, 300);

		// With no rows, for example from an INSERT or an empty SELECT, the page shows only the
		// escaped statement and resultText is emptied.
		if(result.rows==null||result.rows.length==0)
		{
			resultText = new StringBuffer();
			// The base URL includes the current time, so it differs on each load.
			resultView.loadDataWithBaseURL(System.currentTimeMillis()+"/", 
					"<html><head><meta http-equiv=Content-Type content=\"text/html; charset=utf-8\">" +
					"</head><body>"+TextUtils.htmlEncode(sql)+"</body></html>", "text/html", "utf-8", "/fail.html");
			return;
		}
		StringBuffer sb=new StringBuffer();	
		resultText = new StringBuffer();		
		// resultText mirrors the table as plain text. It has a Total line, the header names and
		// one row per line, with values separated by commas and lines ending in <br/>.
		sb.append("<span>Total:"+result.rowCount+"</span>");
		sb.append("<table class='gridtable'>");
		resultText.append("Total:");
		resultText.append(result.rowCount);
		resultText.append("<br/>");
		resultText.append("<br/>");
		sb.append("<tr>");
		// The header's column count drives the cell loop for every row.
		int length=result.columnNames.length; 
		for(int i=0;i<length;i++)
		{
			sb.append("<th><strong>"+TextUtils.htmlEncode(result.columnNames[i])+"</strong></th>");
			resultText.append(TextUtils.htmlEncode(result.columnNames[i]));
			resultText.append(",");
		}
		sb.append("</tr>");
		resultText.append("<br/>");
		for(int i=0;i<result.rows.length;i++)
		{
			sb.append("<tr>");
			for(int j=0;j<length;j++)
			{
				if(result.rows[i][j]!=null)
				{
					String val;
					// Cell text is cut to 256 characters and escaped for both the HTML and the shared
					// text. A null cell leaves its position empty.
					if(result.rows[i][j].length()>256)
					{
						val=TextUtils.htmlEncode(result.rows[i][j].substring(0,256));
						sb.append("<td>"+val+"</td>");
					}
					else
					{
						val=TextUtils.htmlEncode(result.rows[i][j]);			
						sb.append("<td>"+val+"</td>");				
					}
					resultText.append(val);
				}				
				// Commas go only between cells. A row of a, null and c is written as "a,,c".
				if(j<length-1)
					resultText.append(",");
			}
			sb.append("</tr>");
			resultText.append("<br/>");
		}
		sb.append("</table>");	
		resultText.append("<br/>");
		resultHtml=sb.toString();	
		// The styled page wraps resultHtml; the CSS gives the grid borders and a grey header row.
		resultView.loadDataWithBaseURL(System.currentTimeMillis()+"/", 
				"<html><head><meta http-equiv=Content-Type content=\"text/html; charset=utf-8\">" +
				"<!-- CSS goes in the document HEAD or added to your external stylesheet -->" +
				"<style type=\"text/css\">"+
				 "table.gridtable {"+
					"font-family: verdana,arial,sans-serif;"+
					"font-size:11px;"+
					"color:#333333;"+
					"border-width: 1px;"+
					"border-color: #666666;"+
					"border-collapse: collapse;"+
					"}"+
					"table.gridtable th {"+
					"border-width: 1px;"+
					"padding: 8px;"+
					"border-style: solid;"+
					"border-color: #666666;"+
					"background-color: #dedede;"+
					"}"+
					"table.gridtable td {"+
					"border-width: 1px;"+
					"padding: 8px;"+
					"border-style: solid;"+
					"border-color: #666666;"+
					"background-color: #ffffff;"+
					"}"+					
				"</style>"+
				"</head>"+
				"<body>"+resultHtml+"</body></html>", 
				"text/html", "utf-8", "/fail.html");
	}
	/**
	 * The statement is saved before it runs, so the next onCreate puts it back in the editor.
	 */
	final void runEditorSql() {
		if(sqlEditor.getText()!=null)
		{
			lastSql=sqlEditor.getText().toString();
			putStringPref("LAST_RUN_SQL", lastSql);
			runSql(lastSql);
			// The run button's window token identifies this window for hiding the soft keyboard.
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);            
	        //hide virtual keyboard
	        imm.hideSoftInputFromWindow(runButton.getWindowToken(), 0);
		}
	}
	public void registerButtons(IntHolder theme) {
		ButtonTheme.styleButtons(buttons, theme);
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme must be set before views are created, so it comes right after super.onCreate.
		int theme=this.getIntPref("theme",android.R.style.Theme_Holo);		
		setTheme(theme);		
		buttons=new ArrayList();
		contentLayout=new LinearLayout(this);
		scrollView=new ScrollView(this);
		// The ad container from the base class becomes the first child, above the buttons; the
		// whole page scrolls vertically.
		contentLayout.addView(rootLayout);		
		updateAd(false);
		scrollView.addView(contentLayout);
		setContentView(scrollView);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Falls back to an empty path when no database has been opened.
		dbPath=getStringPref("LAST_OPEN","");
		LinearLayout controls=new LinearLayout(this);
		controls.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lpnp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpnp.setMargins(5, 5, 5, 5);
		
		LinearLayout btnWrapper=new LinearLayout(this);
		btnWrapper.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(btnWrapper);
		
		runButton = new Button(this);
		runButton.setText("Run");
		runButton.setOnClickListener(new RunSqlClickListener(this));
		btnWrapper.addView(runButton,lpnp);
		
		Button hideSql = new Button(this);
		hideSql.setText("Hide SQL");
		// The toggle listener receives the button row, the controls block and its own button, so
		// it can show or hide the editor area and relabel itself.
		hideSql.setOnClickListener(new ToggleSqlListener(this,btnWrapper,controls,hideSql));
		btnWrapper.addView(hideSql,lpnp);	
				
		Button hist = new Button(this);
		hist.setText("History");
		hist.setOnClickListener(new OpenHistoryListener(this));
		btnWrapper.addView(hist,lpnp);	

		Button share = new Button(this);
		share.setText("Share");
		share.setOnClickListener(new ShareListener(this));
		btnWrapper.addView(share,lpnp);	
		buttons.add(runButton);
		buttons.add(hideSql);
		buttons.add(hist);
		buttons.add(share);
		// Themed button styling is applied only under Holo Light.
		if(ThemeCompat.isHoloLightTheme())
			registerButtons(SQLiteManagerMain.theme);
				
		TextView tv=new TextView(this);
		tv.setText("Database: "+dbPath);

		controls.addView(tv);
		
		sqlEditor=new EditText(this);
		sqlEditor.setTextSize(14);
		// The editor is single-line with a Done action; EditorActionListener handles that key.
		sqlEditor.setSingleLine(true);
		sqlEditor.setLines(1);
		sqlEditor.setGravity(Gravity.LEFT);
		lastSql=getStringPref("LAST_RUN_SQL", "SELECT * from ");
		sqlEditor.setText(lastSql);
		controls.addView(sqlEditor);	
		sqlEditor.setImeOptions(EditorInfo.IME_ACTION_DONE);
		sqlEditor.setOnEditorActionListener(new EditorActionListener(this));
		// Table names are read once at creation, so tables created later do not get chips until
		// the screen is rebuilt.
		DatabaseReader db=new DatabaseReader(dbPath,this); 		
		String[] tables=db.getTableNames();
		LinearLayout allWrapper=new LinearLayout(this);		
		allWrapper.setOrientation(LinearLayout.VERTICAL);
		LinearLayout wrapper=null;
		List tags=new ArrayList();
		tags.addAll(Arrays.asList(keywords));
		tags.addAll(Arrays.asList(tables));
		int i=0;
		// Chips are laid out four per row: indexes 0–3 fill the first row and 4–7 the second. The
		// 20 keywords fill five rows, and table names start a sixth. wrapper is never null here
		// because i starts at 0.
		for(Object tag:tags)
		{
			if(i%4==0)
			{
				wrapper=new LinearLayout(this);
				wrapper.setOrientation(LinearLayout.HORIZONTAL);
				wrapper.setPadding(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
				allWrapper.addView(wrapper);
			}
			TextView chipText = new TextView(this);
			chipText.setTextSize(15);
			chipText.setTypeface(Typeface.DEFAULT_BOLD);	
			chipText.setTextColor(Color.BLUE);
			if(ThemeCompat.isHoloLightTheme()) {
				chipText.setTextColor(Color.WHITE);
				chipText.setBackgroundResource(R.drawable.button_blue);
			}
			else {
				chipText.setBackgroundColor(Color.GRAY);
			}
			chipText.setText((String)tag);
			chipText.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
			wrapper.addView(chipText);
			// An empty TextView with a 10 dp minimum width spaces the chips apart.
			TextView spacer = new TextView(this);
			spacer.setMinWidth(dpToPx(10));
			wrapper.addView(spacer);			
			// Each chip's listener is given that chip's own text.
			chipText.setOnClickListener(new RunStoredSqlListener(this,(String)tag));
			
			i++;
		}

		// Horizontal scrolling keeps wide chip rows from being cut off.
		HorizontalScrollView allHSV=new HorizontalScrollView(this);
		allHSV.addView(allWrapper);		
		controls.addView(allHSV);
		
		contentLayout.addView(controls);
		resultView=new WebView(this);
		// JavaScript is off, and the page content is built from escaped database values.
		resultView.getSettings().setJavaScriptEnabled(false);
		resultView.setBackgroundColor(Color.WHITE);
		resultView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		resultView.getSettings().setSupportZoom(true);
		contentLayout.addView(resultView);		

	}
    @Override
    protected void onResume() {    	
    	super.onResume();    	
    	// When the flag is 1, the editor takes LAST_RUN_SQL and the flag is reset to 0, so later
    	// resumes keep what the user has typed.
    	if(this.getIntPref("sql_hist_selected", 0)==1)
    	{
    		String sql=getStringPref("LAST_RUN_SQL", "SELECT * from ");    
    		sqlEditor.setText(sql);
    		putIntPref("sql_hist_selected", 0);
    	}
    }

		
}
