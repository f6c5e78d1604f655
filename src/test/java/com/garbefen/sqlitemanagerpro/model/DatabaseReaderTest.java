/*
 * Exercises DatabaseReader with Robolectric against a database that TestSupport builds before each
 * test, covering query paging, the one-cell results for failures and empty answers, per-field
 * display of SQLite storage classes, and row updates. A reader call's outcome is usually checked
 * by reading the file through a separate connection. Statement and update methods return null on
 * success and an error on failure.
 */
package com.garbefen.sqlitemanagerpro.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garbefen.sqlitemanagerpro.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabaseReaderTest {

    File file;
    DatabaseReader reader;

    @Before
    public void setUp() {
        file = TestSupport.makeDatabase("reader.db", 5);
        reader = new DatabaseReader(file.getPath(), RuntimeEnvironment.getApplication());
    }

    /**
     * Opens its own connection so assertions see what actually reached the file; the query must
     * yield at least one row, as moveToFirst is unchecked.
     */
    private String read(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, 0);
        Cursor cr = db.rawQuery(sql, null);
        cr.moveToFirst();
        String value = cr.getString(0);
        cr.close();
        db.close();
        return value;
    }

    @Test
    public void pagingIsAddedOnlyToASelectWithoutLimit() {
        // Offset 2 and limit 2 skip two rows, so the page starts at item3.
        QueryResult page = reader.query("select name from items", 2, 2);
        assertEquals(2, page.rowCount);
        assertEquals("item3", page.rows[0][0]);
        // An existing limit of 1 wins over the requested 3.
        assertEquals(1, reader.query("select name from items limit 1", 0, 3).rowCount);
        // not a select: all four columns of table_info come back despite the limit of 1
        assertEquals(4, reader.query("pragma table_info(items)", 0, 1).rowCount);
    }

    @Test
    public void aFailedOrEmptyQueryGivesOneCell() {
        QueryResult error = reader.query("select * from missing", 0, 10);
        assertArrayEquals(new String[] { "error" }, error.columnNames);
        assertTrue(error.rows[0][0], error.rows[0][0].contains("no such table"));
        // An empty answer still carries one blank row, so rows.length is not the row count.
        QueryResult empty = reader.query("select * from items where id > 99", 0, 10);
        assertEquals(0, empty.rowCount);
        assertEquals(" ", empty.rows[0][0]);
        assertNotNull(reader.executeStatement("drop table missing"));
        assertNull(reader.executeStatement("delete from items where id = 5"));
    }

    @Test
    public void queryRecordsShowsEachStorageClass() {
        reader.executeStatement("update items set name = null where id = 2");
        // Offset 1 and count 2 start at rowid 2, which was nulled just above.
        Record[] records = reader.queryRecords("items", 1, 2, false);
        assertEquals(2, records.length);
        FieldValue[] fields = records[0].getFields();
        assertEquals(2, records[0].getRowid());
        // Each record's fields begin with a rowid field, so table columns start at index 1.
        assertEquals("rowid", fields[0].getName());
        assertEquals("", fields[2].getValue());
        assertEquals(FieldType.NULL, fields[2].getType());
        assertEquals("2.5", fields[3].getValue());
        assertEquals("BLOB (size: 4)", fields[4].getValue());
        assertEquals("item3", records[1].getFields()[2].getValue());
        assertEquals("sqlite_master", reader.getTableNames()[0]);
    }

    @Test
    public void updateRowWritesEmptyAsNullAndQuotesText() {
        ColumnInfo[] columns = reader.getColumns("items");
        columns[0].setValue("1");
        columns[1].setValue("it's");
        // An empty value is written as SQL NULL, checked through typeof on the next reads.
        columns[2].setValue("");
        columns[3].setValue("x");
        assertNull(reader.updateRow("items", 1, columns));
        assertEquals("it's", read("select name from items where id = 1"));
        assertEquals("null", read("select typeof(price) from items where id = 1"));
        assertNotNull(reader.updateRow("missing", 1, columns));
    }
}
