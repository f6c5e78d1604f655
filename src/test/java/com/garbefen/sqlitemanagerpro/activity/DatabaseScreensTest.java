/*
 * Robolectric tests of the database, table and SQL screens against a 25-row items table built
 * before each test. setUp stores the file path and table name under the preference keys the
 * screens read, so each activity opens straight onto that data. The helpers read grid cells, read
 * a single value from the file through DatabaseReader, and drive a row's popup menu, so the tests
 * can check both the screen and the database.
 */
package com.garbefen.sqlitemanagerpro.activity;

import static com.garbefen.sqlitemanagerpro.TestSupport.answer;
import static com.garbefen.sqlitemanagerpro.TestSupport.click;
import static com.garbefen.sqlitemanagerpro.TestSupport.clickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TableRow;
import android.widget.TextView;

import com.garbefen.sqlitemanagerpro.TestSupport;
import com.garbefen.sqlitemanagerpro.model.DatabaseReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseScreensTest {

    /**
     * Path of the shop.db file built in setUp, read back by value.
     */
    File file;

    @Before
    public void setUp() {
        file = TestSupport.makeDatabase("shop.db", 25);
        TestSupport.putPref("LAST_OPEN", file.getPath());
        TestSupport.putPref("LAST_TABLE", "items");
    }

    /**
     * Grid child 0 is the header row, so data row r is child r; column 2 holds name, as the header
     * check in the paging test shows.
     */
    private String cell(ViewTable table, int row, int column) {
        return ((TextView) ((TableRow) table.grid.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    private String value(String sql) {
        // Takes the first cell of the first result row as text.
        return new DatabaseReader(file.getPath(), null).query(sql, 0, 1).rows[0][0];
    }

    /** Taps the table's row and picks the choice of its menu. */
    private void rowMenu(ViewTable table, int row, int choice) {
        // Tapping a row opens a list dialog. The tests use choice 2 to edit a field, 5 to open the
        // row form and 6 to delete.
        table.grid.getChildAt(row).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
    }

    @Test
    public void aDatabaseShowsItsTablesAndOpensOne() {
        ViewDatabase view = Robolectric.buildActivity(ViewDatabase.class).setup().get();
        clickItem(view, "items");
        // Picking the table starts ViewTable and records the pick under LAST_TABLE.
        assertEquals(ViewTable.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        assertEquals("items", view.getStringPref("LAST_TABLE", null));
        click(view, "Run SQL");
        assertEquals(RunSqlView.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMissingDatabaseClosesTheScreen() {
        TestSupport.putPref("LAST_OPEN", file.getPath() + ".gone");
        ViewDatabase view = Robolectric.buildActivity(ViewDatabase.class).setup().get();
        assertTrue(view.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("database not found"));
    }

    @Test
    public void aTablePagesAndChangesItsPageSize() {
        ViewTable table = Robolectric.buildActivity(ViewTable.class).setup().get();
        // 21 children are the header plus 20 rows, so the default page holds 20. The last page
        // holds 25 - 20 = 5 rows plus the header, which is 6, and the next button is disabled
        // there.
        assertEquals(21, table.grid.getChildCount());
        assertEquals("name", cell(table, 0, 2));
        assertEquals("item1", cell(table, 1, 2));
        click(table, ">");
        assertEquals(6, table.grid.getChildCount());
        assertEquals("item21", cell(table, 1, 2));
        assertFalse(table.nextButton.isEnabled());
        click(table, "<");
        assertEquals("item1", cell(table, 1, 2));

        click(table, "Page size");
        answer("10");
        assertEquals(10, table.getIntPref("PAGE_SIZE", 0));
        // A size of 10 gives the header plus 10 rows, 11 children.
        assertEquals(11, table.grid.getChildCount());
        // a size that is no number changes nothing
        click(table, "Page size");
        answer("ten");
        assertEquals(10, table.getIntPref("PAGE_SIZE", 0));
        assertEquals(11, table.grid.getChildCount());
    }

    @Test
    public void sqlFromTheTableDialogRunsOrShowsItsError() {
        ViewTable table = Robolectric.buildActivity(ViewTable.class).setup().get();
        click(table, "Run SQL");
        answer("delete from items where id > 3");
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
        // Deleting ids above 3 leaves 3 rows, plus the header makes 4 children.
        assertEquals(4, table.grid.getChildCount());
        click(table, "Run SQL");
        // The dialog opens prefilled with the last SQL that was run.
        assertEquals("delete from items where id > 3",
                TestSupport.input().getText().toString());
        answer("delete from missing");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error:"));
        // SQL that fails is still saved under lastSql.
        assertEquals("delete from missing", table.getStringPref("lastSql", null));
    }

    @Test
    public void aFieldIsEdited() {
        ViewTable table = Robolectric.buildActivity(ViewTable.class).setup().get();
        // Row 1 is item1, and choice 2 opens an input holding that row's name.
        rowMenu(table, 1, 2);
        assertEquals("item1", TestSupport.input()
                .getText().toString());
        answer("renamed");
        assertEquals("renamed", value("select name from items where id = 1"));
        // The grid is redrawn, so the cell shows the new value as well as the database.
        assertEquals("renamed", cell(table, 1, 2));
    }

    @Test
    public void aRowIsInsertedEditedAndDeleted() {
        ViewTable table = Robolectric.buildActivity(ViewTable.class).setup().get();
        click(table, "Insert");
        // answer types into the first input of the insert dialog, which becomes the id, so the new
        // row gets id 99.
        answer("99");
        assertEquals("99", value("select id from items where id = 99"));

        // the form's inputs follow the columns (id, name, ...): a new name, and the id kept at 1
        rowMenu(table, 1, 5);
        table.formInputs[1].setText("edited");
        // answer types into the first EditText, the id input, so 1 keeps the row's id.
        answer("1");
        assertEquals("edited", value("select name from items where id = 1"));
        // 25 rows plus the inserted id 99 make 26, so the form updated row 1 rather than adding a
        // row.
        assertEquals("26", value("select count(*) from items"));

        // Choice 6 on grid row 2 deletes id 2, and the next row, item3, moves up into its place.
        rowMenu(table, 2, 6);
        assertEquals("0", value("select count(*) from items where id = 2"));
        assertEquals("item3", cell(table, 2, 2));
    }

    @Test
    public void theSqlScreenRunsTheEditorIntoTheResult() {
        RunSqlView view = Robolectric.buildActivity(RunSqlView.class).setup().get();
        view.sqlEditor.setText("select name from items where id < 3");
        click(view, "Run");
        String html = shadowOf(view.resultView).getLastLoadDataWithBaseURL().data;
        // The result is HTML loaded into resultView; ids 1 and 2 match, hence Total:2.
        assertTrue(html.contains("Total:2") && html.contains("<td>item2</td>"));

        view.sqlEditor.setText("");
        // Tapping a table name puts the name into the editor with a space on each side.
        click(view, "items");
        assertEquals(" items ", view.sqlEditor.getText().toString());
        view.sqlEditor.setText("select count(*) from items");
        // The keyboard's done action runs the SQL as the Run button does; the count of all 25 rows
        // appears as a cell.
        view.sqlEditor.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(shadowOf(view.resultView).getLastLoadDataWithBaseURL().data.contains("<td>25</td>"));
        // values and names are shown as text, not read as markup
        view.sqlEditor.setText("select '<b>&' as \"a<b\"");
        click(view, "Run");
        html = shadowOf(view.resultView).getLastLoadDataWithBaseURL().data;
        // The value "<b>&" is escaped in its cell, and the column name is escaped inside the
        // header's strong tag.
        assertTrue(html.contains("<td>&lt;b&gt;&amp;</td>") && html.contains("<strong>a&lt;b</strong>"));

        click(view, "Hide SQL");
        // Hiding the SQL takes one child out of the content layout, 3 down to 2, and showing it
        // puts it back.
        assertEquals(2, view.contentLayout.getChildCount());
        click(view, "Show SQL");
        assertEquals(3, view.contentLayout.getChildCount());
    }

    @Test
    public void historyGoesBackIntoTheEditor() {
        // The controller is kept so that the SQL screen can be paused while history is open and
        // resumed afterwards.
        ActivityController<RunSqlView> controller = Robolectric.buildActivity(RunSqlView.class).setup();
        RunSqlView view = controller.get();
        view.sqlEditor.setText("select 1");
        click(view, "Run");
        view.sqlEditor.setText("select 2");
        click(view, "Run");
        click(view, "History");
        assertEquals(ViewSQLHistory.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        controller.pause();

        ViewSQLHistory history = Robolectric.buildActivity(ViewSQLHistory.class).setup().get();
        // History lists the newest statement first.
        assertEquals("select 2", history.historyList.getAdapter().getItem(0));
        clickItem(history, "select 1");
        // Picking an entry closes history, and when the SQL screen resumes it puts that entry into
        // the editor.
        assertTrue(history.isFinishing());
        controller.resume();
        assertEquals("select 1", view.sqlEditor.getText().toString());
    }

    @Test
    public void shareSendsTheSqlAndItsResult() {
        RunSqlView view = Robolectric.buildActivity(RunSqlView.class).setup().get();
        view.sqlEditor.setText("select name from items where id = 7");
        click(view, "Run");
        click(view, "Share");
        Intent share = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The shared text holds an "SQL: " line and the result rows.
        assertTrue(text.contains("SQL: select name from items where id = 7") && text.contains("item7"));

        // brackets in the SQL and its rows are shared as text
        view.sqlEditor.setText("select '<i>' as x");
        click(view, "Run");
        click(view, "Share");
        text = shadowOf(view).getNextStartedActivity().getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // Here "<i>" stays unescaped in both the SQL line and the row, which follows a line break.
        assertTrue(text.contains("SQL: select '<i>' as x") && text.contains("\n<i>"));
    }
}
