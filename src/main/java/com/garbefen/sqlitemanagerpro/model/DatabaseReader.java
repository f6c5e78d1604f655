package com.garbefen.sqlitemanagerpro.model;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.garbefen.sqlitemanager.SQLiteManagerMain;
import com.garbefen.su.RootSettings;
import com.garbefen.util.PermissionReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class DatabaseReader {

	/**
	 * Set true only by the constructor after the header check; this class never reads it.
	 */
	public boolean writable = false;
	private SQLiteDatabase database = null;
	private String path;
	private String newline = "\n";
	private int counter = 0;
	private String prefix = "";
	private String suffix = "";
	/**
	 * When true, closeIfTemporary leaves both the handle and the widened file mode in place until
	 * closeAlways runs.
	 */
	public boolean persistent = false; // if a connection should be left open
										// after a request
	private Context context;
	/**
	 * Mode string captured before the 606 chmod. applyPermissions restores from it and does
	 * nothing while it is null, as when the file was already accessible.
	 */
	private String rootPermissions;

	public DatabaseReader(String path, Context context) {
		this.path = path;
		try {
			/*
			 * Directly reading the file will fail without permissions OR root
			 */
			final File file = new File(path);
			// The root path runs only when read or write access is missing and root is both
			// purchased and available; otherwise rootPermissions stays null.
			if (!file.canRead() || !file.canWrite()) {
				if (SQLiteManagerMain.getRootPurchased() && RootSettings.isRootAvailable()) {
					this.rootPermissions = PermissionReader.readPermissions(path);
					this.rootPermissions = this.rootPermissions.trim();

					/*
					 * Set our own permissions temporarily so we can get RW
					 * access and have something to restore from :)
					 */
					if (this.rootPermissions != null) {
						// Mode 606 gives read and write to the owner and to others. The -journal
						// file is widened too, since SQLite writes its rollback journal beside the
						// database.
						RootSettings.runCommands(new String[] {
							"chmod 606 " + shellQuote(path),
							"chmod 606 " + shellQuote(path + "-journal") });
					}
				}
			}
			// The header is checked after the chmod, because reading it may itself need the
			// widened mode.
			if (isSqliteFile(path)) {
				this.log("Trying to open (RW): " + path);
				this.context = context;
				writable = true;
			} else {
				// If it isn't magic, lets not risk it
				applyPermissions();
			}
		} catch (Exception e) {
			// Any failure, including one in the root commands, leaves the reader not writable and
			// puts back the saved mode.
			this.log("Trying to open Exception: " + e.getMessage());
			writable = false;
			/*
			 * Restore original permissions
			 */
			applyPermissions();
		}
	}
	
	// Octal digit of one rwx triple in an "ls -l" style permission string
	private int permissionBits(String permissions, int offset) {
		// Offsets 0, 3 and 6 pick the owner, group and other triples past the leading type
		// character; for "-rw-rw----" they give 6, 6 and 0.
		int bits = 0;
		
		if(permissions.charAt(offset + 1) == 'r') {
			bits += 4;
		}
		
		if(permissions.charAt(offset + 2) == 'w') {
			bits += 2;
		}
		
		if(permissions.charAt(offset + 3) == 'x') {
			bits += 1;
		}
		
		return bits;
	}

	// Single-quoted shell argument, with embedded quotes escaped
	private static String shellQuote(String s) {
		// For it's.db the result is 'it'\''s.db': close the quote, add an escaped quote, then
		// reopen.
		return "'" + s.replace("'", "'\\''") + "'";
	}

	/**
	 * Empty body, so every log call in this class discards its message.
	 */
	private void log(String s) {
	}

	/**
	 * Compares the first 16 characters with "SQLite format 3" followed by a NUL. A missing or
	 * unreadable file or a read error gives false. A shorter file also fails, because unread slots
	 * stay zero.
	 */
	private boolean isSqliteFile(String filename) {
		boolean ret = false;
		final File f = new File(filename);
		if (f.exists() && f.canRead()) {
			FileReader fr = null;
			try {
				fr = new FileReader(f);
				char[] tag = new char[16];
				fr.read(tag, 0, 16);
				if ((tag[0] == 'S') && (tag[1] == 'Q') && (tag[2] == 'L')
						&& (tag[3] == 'i') && (tag[4] == 't') && (tag[5] == 'e')
						&& (tag[6] == ' ') && (tag[7] == 'f') && (tag[8] == 'o')
						&& (tag[9] == 'r') && (tag[10] == 'm')
						&& (tag[11] == 'a') && (tag[12] == 't')
						&& (tag[13] == ' ') && (tag[14] == '3')
						&& (tag[15] == 0)) {
					// Closed here because the return skips the shared close below.
					fr.close();
					return true;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				fr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Turns a value into a SQL literal. Null or empty becomes null, and integer, float and type 6
	 * go in bare, with type 6 becoming 1 for "true" in any case and 0 otherwise. Anything else is
	 * quoted by sqlEscapeString, so O'Neil becomes 'O''Neil'.
	 */
	private String formatValue(TypedValue typedValue) {
		final String ret;

		if ((typedValue.getValue() == null) || typedValue.getValue().equals("")) {
			ret = "null";
		} else {
			boolean quote = true;
			// type 6 holds a boolean written as "true" or "false"
			switch (typedValue.getType()) {
			case Cursor.FIELD_TYPE_FLOAT:
			case Cursor.FIELD_TYPE_INTEGER:
			case 6:
				quote = false;
			}

			if (quote) {
				ret = DatabaseUtils.sqlEscapeString(typedValue.getValue());
			} else {
				if (typedValue.getType() == 6) {
					if (typedValue.getValue().equalsIgnoreCase("true")) {
						ret = "1";
					} else {
						ret = "0";
					}
				} else {
					ret = typedValue.getValue();
				}
			}
		}

		return ret;
	}

	/**
	 * Maps a typeof() result case-insensitively, and any other name gives UNRESOLVED. A null name
	 * throws, which queryRecords catches.
	 */
	private FieldType parseType(String typeName) {
		if (typeName.equalsIgnoreCase("TEXT")) {
			return FieldType.TEXT;
		} else if (typeName.equalsIgnoreCase("INTEGER")) {
			return FieldType.INTEGER;
		} else if (typeName.equalsIgnoreCase("REAL")) {
			return FieldType.REAL;
		} else if (typeName.equalsIgnoreCase("BLOB")) {
			return FieldType.BLOB;
		} else if (typeName.equalsIgnoreCase("NULL")) {
			return FieldType.NULL;
		} else if (typeName.equalsIgnoreCase("DOUBLE")) {
			return FieldType.DOUBLE;
		} else {
			return FieldType.UNRESOLVED;
		}
	}

	/**
	 * Repeats the root chmod on every open, because each temporary close has restored the saved
	 * mode. A failed open throws out through ensureOpen to the caller.
	 */
	private void reopen() {
		if (database != null) {
			closeIfTemporary();
		}

		/*
		 * Set RW permissions if we have superuser access
		 */
		File file = new File(path);
		if (!file.canRead() || !file.canWrite()) {
			if (SQLiteManagerMain.getRootPurchased() && RootSettings.isRootAvailable()) {
				rootPermissions = PermissionReader.readPermissions(path);
				rootPermissions = rootPermissions.trim();

				if (rootPermissions != null) {
					RootSettings.runCommand("chmod 606 " + shellQuote(path));
					RootSettings.runCommand("chmod 606 " + shellQuote(path + "-journal"));
				}
			}
		}
		
		
		// Read-write with no create flag, so a missing file is not created.
		this.database = SQLiteDatabase.openDatabase(this.path, null, SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Rebuilds a three-digit octal mode such as 660 from the saved string and applies it to both
	 * the database and its journal. Skipped unless a mode was saved and root is purchased and
	 * available.
	 */
	private void applyPermissions() {
		if (rootPermissions != null && SQLiteManagerMain.getRootPurchased() && RootSettings.isRootAvailable()) {
			rootPermissions = rootPermissions.trim();
			RootSettings.runCommands(new String[] { 
				"chmod " + 
					permissionBits(rootPermissions, 0) +
					permissionBits(rootPermissions, 3) +
					permissionBits(rootPermissions, 6) +
					" " + shellQuote(path),
				"chmod " + 
						permissionBits(rootPermissions, 0) +
						permissionBits(rootPermissions, 3) +
						permissionBits(rootPermissions, 6) +
						" " + shellQuote(path + "-journal")	});
		}
	}
	
	/**
	 * Opens when there is no handle, and reopens a non-persistent handle that has been closed. A
	 * persistent handle is reused as it is, even if closed.
	 */
	private void ensureOpen() {
		if (this.database == null) {
			this.reopen();
		} else if(!this.persistent) {
			if (!this.database.isOpen()) {
				this.closeIfTemporary();
				this.reopen();
			}
		}
	}

	/**
	 * Reports SQL errors inside the result instead of throwing, but ensureOpen runs before the
	 * try, so open failures still throw.
	 */
	public QueryResult query(String sql, final int offset, final int limit) {

		this.ensureOpen();

		// A statement starting with select and without the word limit anywhere, in any case, is
		// paged. With offset 20 and limit 10, "select * from t" becomes "select * from t limit 10
		// offset 20". Leading whitespace skips paging.
		if (sql.toLowerCase().startsWith("select")
				&& sql.toLowerCase().indexOf("limit") < 0) {
			sql += " limit " + limit + " offset " + offset;
		}
		this.log("SQL = " + sql);
		QueryResult ret = new QueryResult();

		Cursor cr = null;

		try {
			cr = this.database.rawQuery(sql, null);

			final int colLen = cr.getColumnCount();
			final int rowLen = cr.getCount();
			ret.rowCount = rowLen;
			ret.columnNames = cr.getColumnNames();

			// An empty result becomes a one-cell grid with a blank header and a blank cell.
			// rowCount stays 0, so callers can tell it apart from real data.
			if(rowLen == 0)
			{
				ret.rows = new String[1][1];
				ret.setColumnNames(new String[] { "" });
				ret.rows[0][0] = " ";
				cr.close();
				this.closeIfTemporary();
				return ret;
			}

			ret.rows = new String[rowLen][colLen];

			int j = 0;

			while (cr.moveToNext()) {
				for (int k = 0; k < colLen; k++) {
					try {
						// getString fails on blob cells, so the fallback reports the blob's byte
						// length instead.
						ret.rows[j][k] = cr.getString(k);
					} catch (Exception e) {
						ret.rows[j][k] = "BLOB (size: "
								+ cr.getBlob(k).length + ")";
					}
				}
				j += 1;
			}

			cr.close();
			this.closeIfTemporary();

		} catch (Exception e) {
			// Any failure, such as bad SQL, yields a single error column holding the exception
			// text.
			ret.setColumnNames(new String[] { "error" });

			ret.rows = new String[1][1];
			ret.rows[0][0] = e.toString();

			if (cr != null) {
				cr.close();
			}

			this.closeIfTemporary();

			return ret;
		}

		return ret;
	}

	/**
	 * The type is always FIELD_TYPE_NULL, so formatValue quotes every non-empty value, numbers
	 * included: 5 is written as '5'.
	 */
	public TypedValue toTypedValue(ColumnInfo field) {
		TypedValue ret = new TypedValue();
		ret.setName(field.getName());
		ret.setType(Cursor.FIELD_TYPE_NULL);
		ret.setValue(field.getValue());
		return ret;
	}

	/**
	 * Writes every field except one named rowid into a single update and returns null, or the
	 * error message on failure. Fields a=x and b empty with id 5 give "update [t] set [a] = 'x',
	 * [b] = null where rowid = 5".
	 */
	public String updateRow(String tableName, long id, ColumnInfo[] fields) {
		this.ensureOpen();

		String sql = "update [" + tableName + "] set ";
		for (ColumnInfo ea : fields) {
			if (!ea.getName().equals("rowid")) {
				sql += "[" + ea.getName() + "] = "
						+ this.formatValue(toTypedValue(ea)) + ", ";
			}
		}
		// Drops the trailing ", " left by the loop.
		sql = sql.substring(0, sql.length() - 2);
		sql += " where rowid = " + id;

		this.log("Update SQL = " + sql);
		try {
			this.database.execSQL(sql);
		} catch (Exception e) {
			this.closeIfTemporary();
			return e.getLocalizedMessage();
		}

		this.closeIfTemporary();
		
		return null;
	}

	/**
	 * Unlike updateRow, every value goes through sqlEscapeString, so an empty value is stored as
	 * '' rather than null. Returns null, or the error message on failure.
	 */
	public String insertRow(String table, ColumnInfo[] field) {

		this.ensureOpen();

		String ret = "insert into '" + table + "' (";

		for (ColumnInfo ea : field) {
			ret += "'" + ea.getName() + "', ";
		}

		ret = ret.substring(0, ret.length() - 2) + ") values (";

		for (ColumnInfo ea : field) {
			ret += DatabaseUtils.sqlEscapeString(ea.getValue()) + ", ";
		}

		ret = ret.substring(0, ret.length() - 2) + ")";

		try {
			this.database.execSQL(ret);
		} catch (Exception e) {
			e.printStackTrace();
			this.closeIfTemporary();
			return e.getLocalizedMessage();
		}

		this.closeIfTemporary();

		return null;
	}

	/**
	 * The value is bound as a string parameter, so it needs no escaping. The statement and a
	 * temporary handle are released even if execute throws, and the exception still reaches the
	 * caller.
	 */
	public void updateField(String table, long row, FieldValue field) {
		this.ensureOpen();

		String sqlStmt = "update " + "[" + table + "]" + " set " + "["
				+ field.getName() + "]" + " = " + "(?)" + " where " + "rowid"
				+ "=" + row;
		SQLiteStatement stmt = this.database.compileStatement(sqlStmt);
		stmt.bindString(1, field.getValue());
		try {
			stmt.execute();
		} finally {
			stmt.close();
			this.closeIfTemporary();
		}
	}

	/**
	 * Returns null on success or the error message; the handle is released either way.
	 */
	public String deleteRow(String table, Long rowid) {
		this.ensureOpen();

		// A null rowid is concatenated as "rowid = null", which matches no row, so nothing is
		// deleted.
		String sql = "delete from [" + table + "] where rowid"
				+ " = " + rowid;
		this.log("Delete SQL = " + sql);
		String error = null;
		try {
			this.database.execSQL(sql);

		} catch (Exception e) {
			e.printStackTrace();
			error = e.getLocalizedMessage();
		}

		this.closeIfTemporary();
		return error;
	}

	/**
	 * True if the file exists, or, regardless of that, when root is purchased.
	 */
	public boolean existsOrRootPurchased() {
		return new File(this.path).exists() || SQLiteManagerMain.getRootPurchased();
	}

	public ColumnInfo[] getColumns(String table) {

		this.ensureOpen();

		String sql = "pragma table_info([" + table + "])";
		Cursor cr = this.database.rawQuery(sql, null);
		ColumnInfo[] result = new ColumnInfo[cr.getCount()];
		int i = 0;

		while (cr.moveToNext()) {
			ColumnInfo fi = new ColumnInfo();
			fi.setName(cr.getString(1));
			fi.setType(cr.getString(2));
			fi.setNotNull(cr.getInt(3));
			fi.setDefaultValue(cr.getString(4));
			fi.setPk(cr.getInt(5));
			result[i] = fi;
			i += 1;
		}

		cr.close();
		this.closeIfTemporary();
		return result;
	}

	/**
	 * Each column is selected as a typeof/value pair, so field i has its type at cursor index 2i
	 * and its value at 2i+1. With columns a and b and rowid included, the cursor holds
	 * typeof(rowid), rowid, typeof(a), a, typeof(b), b: six columns, three fields, and field 1 is
	 * named columns[0].
	 */
	public Record[] queryRecords(String table, int offset, int limit,
			final boolean excludeRowId) {
		String sql = "select ";

		if (!excludeRowId) {
			sql += "typeof(rowid), rowid as rowid, ";
		}

		// Called before ensureOpen because getColumnNames opens the handle itself and, when not
		// persistent, closes it again.
		String[] columns = getColumnNames(table);

		for (int i = 0; i < columns.length; i++) {
			sql += "typeof([" + columns[i] + "])" + ", " + "["
					+ columns[i] + "]";
			if (i < columns.length - 1) {
				sql += ", ";
			}
		}

		sql += " from [" + table + "] limit " + limit + " offset " + offset;

		this.log(sql);

		this.ensureOpen();

		Cursor cr = this.database.rawQuery(sql, null);
		final int colLen = cr.getColumnCount();

		this.log("Columns: " + (colLen / 2));

		final int rowLen = cr.getCount();
		this.log("Rows = " + rowLen);
		Record[] data = new Record[rowLen];
		int row = 0;

		while (cr.moveToNext()) {
			data[row] = new Record();
			FieldValue[] rowData = new FieldValue[colLen / 2];
			for (int i = 0; i < rowData.length; i++) {
				FieldValue field = new FieldValue();
				if (i == 0 && !excludeRowId) {
					field.setName("rowid");
					// Cursor index 1 is the rowid value, stored on the Record as a long.
					data[row].setRowid(cr.getLong(1));
				} else {
					field.setName(columns[excludeRowId ? i : i - 1]);
				}

				try {
					field.setType(parseType(cr.getString(2 * i)));
				} catch (Exception e) {
					field.setType(FieldType.UNRESOLVED);
				}
				// Null cells show as empty strings and blobs as a size note. REAL and DOUBLE print
				// through the double, so 3 stored as real reads "3.0".
				if (field.getType() == FieldType.NULL) {
					field.setValue("");
				} else if (field.getType() == FieldType.BLOB) {
					field.setValue("BLOB (size: "
							+ cr.getBlob(2 * i + 1).length + ")");
				} else if (field.getType() == FieldType.DOUBLE) {
					field.setValue(""+cr.getDouble(2 * i + 1));
				} else if (field.getType() == FieldType.REAL) {
					field.setValue(""+cr.getDouble(2 * i + 1));
				} else if (field.getType() == FieldType.UNRESOLVED) {
					field.setValue("Unknown field");
				} else {
					field.setValue(cr.getString(2 * i + 1));
				}
				rowData[i] = field;
			}
			data[row].setFields(rowData);
			row += 1;
		}

		cr.close();

		this.closeIfTemporary();

		return data;
	}

	/**
	 * A null handle throws inside the try and is swallowed, so a second call is harmless, though
	 * applyPermissions is then skipped too.
	 */
	public void closeIfTemporary() {
		if (!this.persistent) {
			try {
				this.database.close();

				applyPermissions();
			} catch (Exception e) {
				// already closed :)
			}

			this.database = null;
		}
	}

	public String[] getColumnNames(String table) {
		this.ensureOpen();

		String sql = "pragma table_info([" + table + "])";
		Cursor cr = this.database.rawQuery(sql, null);
		String[] result = new String[cr.getCount()];
		int i = 0;
		while (cr.moveToNext()) {
//			name is in column 1
			result[i] = cr.getString(1);
			i += 1;
		}

		cr.close();

		this.closeIfTemporary();

		return result;
	}

	/**
	 * Returns null on success or the error text. Only android.database.SQLException is caught, and
	 * SQLite errors extend it.
	 */
	public String executeStatement(String statement) {
		this.log("Executing statement:" + statement);

		this.ensureOpen();

		try {
			this.database.execSQL(statement);
		} catch (SQLException e) {
			e.printStackTrace();
			this.closeIfTemporary();
			return e.getMessage();
		}

		this.closeIfTemporary();

		return null;
	}

	/**
	 * Closes and restores the mode even when persistent is set, so it ends a persistent session.
	 */
	public void closeAlways() {
		try {
			this.database.close();
			applyPermissions();
		} catch (Exception e) {
			// already closed :)
		}

		this.database = null;
	}

	/**
	 * sqlite_master does not list itself, so it is put first by hand: tables b and a give
	 * sqlite_master, a, b.
	 */
	public String[] getTableNames() {
		this.ensureOpen();

		Cursor cr = this.database
				.rawQuery(
						"select name from sqlite_master where type = 'table' order by name",
						null);
		final String[] result = new String[cr.getCount() + 1];

		result[0] = "sqlite_master";

		int i = 1;
		while (cr.moveToNext()) {
			result[i] = cr.getString(0);
			i += 1;
		}

		cr.close();

		this.closeIfTemporary();

		return result;
	}

	public String getDatabaseInfo() {
		this.ensureOpen();

		String result = "";
		Cursor cr;

		cr = this.database.rawQuery("pragma schema_version", null);
		result += "schema version: ";
		while (cr.moveToNext()) {
			result += cr.getString(0);
		}
		cr.close();

		cr = this.database.rawQuery("pragma user_version", null);
		result += "\nuser version: ";
		while (cr.moveToNext()) {
			result += cr.getString(0);
		}
		cr.close();

		cr = this.database.rawQuery("pragma encoding", null);
		result += "\nencoding: ";
		while (cr.moveToNext()) {
			result += cr.getString(0);
		}
		cr.close();

		cr = this.database.rawQuery("pragma page_size", null);
		result += "\npage size: ";
		while (cr.moveToNext()) {
			result += cr.getString(0);
		}
		cr.close();

		cr = this.database.rawQuery("pragma page_count", null);
		result += "\npage count: ";
		while (cr.moveToNext()) {
			result += cr.getString(0);
		}
		cr.close();

		cr = this.database.rawQuery("pragma locking_mode", null);
		result += "\nlocking mode: ";
		while (cr.moveToNext()) {
			result += cr.getString(0);
		}
		cr.close();

		cr = this.database.rawQuery("pragma journal_mode", null);
		result += "\njournal mode: ";
		while (cr.moveToNext()) {
			result += cr.getString(0);
		}
		cr.close();

		cr = this.database.rawQuery("pragma cache_size", null);
		result += "\ncache size: ";
		while (cr.moveToNext()) {
			result += cr.getString(0);
		}
		cr.close();

		this.closeIfTemporary();

		return result;
	}
}
