package com.garbefen.sqlitemanagerpro.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.garbefen.sqlitemanagerpro.compat.ThemeCompat;
import com.garbefen.sqlitemanagerpro.model.ColumnInfo;
import com.garbefen.sqlitemanagerpro.model.DatabaseReader;
import com.garbefen.sqlitemanagerpro.model.FieldValue;
import com.garbefen.sqlitemanagerpro.model.Record;
import com.garbefen.sqlitemanagerpro.ui.ButtonTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the table stored under LAST_TABLE, with page, page size, run SQL, columns and insert
 * buttons; a tapped row opens its menu.
 */
public class ViewTable extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {
	String databasePath;
	String tableName;
	int pageSize;
	int pageOffset = 0;
	Record selectedRow;
	FieldValue selectedField;
	Button prevButton;
	Button nextButton;
	Button pageSizeButton;
	Button runSqlButton;
	Button columnsButton;
	Button insertButton;
	TextView pageLabel;
	TableLayout grid;
	// The row form: the columns it writes, their inputs, and the row it edits (null inserts).
	ColumnInfo[] formColumns;
	EditText[] formInputs;
	Record formRow;

	private Button addButton(LinearLayout bar, List buttons, String text) {
		Button b = new Button(this);
		b.setText(text);
		b.setOnClickListener(this);
		LinearLayout.LayoutParams lpnp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpnp.setMargins(5, 5, 5, 5);
		bar.addView(b, lpnp);
		buttons.add(b);
		return b;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(getIntPref("theme", android.R.style.Theme_Holo));
		databasePath = getStringPref("LAST_OPEN", "");
		tableName = getStringPref("LAST_TABLE", "");
		pageSize = getIntPref("PAGE_SIZE", 20);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(rootLayout);
		updateAd(false);
		LinearLayout bar = new LinearLayout(this);
		List buttons = new ArrayList();
		prevButton = addButton(bar, buttons, "<");
		nextButton = addButton(bar, buttons, ">");
		pageSizeButton = addButton(bar, buttons, "Page size");
		runSqlButton = addButton(bar, buttons, "Run SQL");
		columnsButton = addButton(bar, buttons, "Columns");
		insertButton = addButton(bar, buttons, "Insert");
		if (ThemeCompat.isHoloLightTheme())
			ButtonTheme.styleButtons(buttons, SQLiteManagerMain.theme);
		HorizontalScrollView barScroll = new HorizontalScrollView(this);
		barScroll.addView(bar);
		layout.addView(barScroll);
		pageLabel = new TextView(this);
		layout.addView(pageLabel);

		grid = new TableLayout(this);
		HorizontalScrollView gridScroll = new HorizontalScrollView(this);
		gridScroll.addView(grid);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(gridScroll);
		layout.addView(scroll);
		setContentView(layout);
		loadTable();
	}

	private void addRow(String[] cells, Record record) {
		TableRow row = new TableRow(this);
		for (String cell : cells) {
			TextView tv = new TextView(this);
			tv.setText(cell);
			tv.setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4));
			row.addView(tv);
		}
		if (record != null) {
			row.setTag(record);
			row.setOnClickListener(this);
		}
		grid.addView(row);
	}

	/**
	 * Shows the page at pageOffset; the load reports 0 to handler, or 1 for its load-error toast.
	 */
	void loadTable() {
		title = tableName;
		setTitle(tableName);
		grid.removeAllViews();
		try {
			DatabaseReader db = new DatabaseReader(databasePath, this);
			String[] names = db.getColumnNames(tableName);
			String[] header = new String[names.length + 1];
			header[0] = "rowid";
			System.arraycopy(names, 0, header, 1, names.length);
			addRow(header, null);
			Record[] records = db.queryRecords(tableName, pageOffset, pageSize, false);
			for (Record record : records) {
				FieldValue[] fields = record.getFields();
				String[] cells = new String[fields.length];
				for (int i = 0; i < fields.length; i++) {
					cells[i] = fields[i].getValue();
				}
				addRow(cells, record);
			}
			pageLabel.setText("rows " + (pageOffset + 1) + " - " + (pageOffset + records.length));
			prevButton.setEnabled(pageOffset > 0);
			nextButton.setEnabled(records.length == pageSize);
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * One input a column, filled with the row's values when a row is given.
	 */
	void showRowForm(Record row) {
		formRow = row;
		formColumns = new DatabaseReader(databasePath, this).getColumns(tableName);
		formInputs = new EditText[formColumns.length];
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < formColumns.length; i++) {
			TextView label = new TextView(this);
			label.setText(formColumns[i].getName());
			form.addView(label);
			formInputs[i] = new EditText(this);
			// fields[0] of a row is its rowid, so column i is field i+1.
			if (row != null)
				formInputs[i].setText(row.getFields()[i + 1].getValue());
			form.addView(formInputs[i]);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(form);
		new AlertDialog.Builder(this).setTitle(row == null ? "Insert row" : "Edit row").setView(scroll)
				.setPositiveButton("Save", this)
				.setNegativeButton("Cancel", new ViewTableNoopListener(this)).show();
	}

	/**
	 * The row form's Save: an error message is shown, else the page again.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (int i = 0; i < formColumns.length; i++) {
			formColumns[i].setValue(formInputs[i].getText().toString());
		}
		DatabaseReader db = new DatabaseReader(databasePath, this);
		String error = formRow == null ? db.insertRow(tableName, formColumns)
				: db.updateRow(tableName, formRow.getRowid(), formColumns);
		if (error != null) {
			Toast.makeText(this, "Error:" + error, Toast.LENGTH_LONG).show();
		} else {
			loadTable();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Record) {
			selectedRow = (Record) v.getTag();
			FieldValue[] fields = selectedRow.getFields();
			String[] choices = new String[fields.length + 2];
			for (int i = 0; i < fields.length; i++) {
				choices[i] = fields[i].getName() + ": " + fields[i].getValue();
			}
			choices[fields.length] = "Edit row";
			choices[fields.length + 1] = "Delete row";
			new AlertDialog.Builder(this).setItems(choices, new RowContextMenuListener(this)).show();
		} else if (v == prevButton) {
			pageOffset = Math.max(0, pageOffset - pageSize);
			loadTable();
		} else if (v == nextButton) {
			pageOffset += pageSize;
			loadTable();
		} else if (v == pageSizeButton) {
			EditText input = new EditText(this);
			input.setText("" + pageSize);
			new AlertDialog.Builder(this).setTitle("Page size").setView(input)
					.setPositiveButton("OK", new PageSizeListener(this, input))
					.setNegativeButton("Cancel", new ViewTableNoopListener(this)).show();
		} else if (v == runSqlButton) {
			EditText input = new EditText(this);
			input.setText(getStringPref("lastSql", ""));
			new AlertDialog.Builder(this).setTitle("Run SQL").setView(input)
					.setPositiveButton("Run", new RunSqlListener(this, input))
					.setNegativeButton("Cancel", new ViewTableNoopListener(this)).show();
		} else if (v == columnsButton) {
			StringBuffer sb = new StringBuffer();
			for (ColumnInfo column : new DatabaseReader(databasePath, this).getColumns(tableName)) {
				sb.append(column).append("\n");
			}
			new AlertDialog.Builder(this).setTitle("Columns").setMessage(sb.toString())
					.setPositiveButton("OK", new DismissListener(this)).show();
		} else if (v == insertButton) {
			showRowForm(null);
		}
	}
}
