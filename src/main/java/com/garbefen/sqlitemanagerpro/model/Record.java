/*
 * One row from queryRecords: its fields in select order and its rowid. The rowid stays 0 when the
 * rowid column is excluded. toString tolerates null fields.
 */
package com.garbefen.sqlitemanagerpro.model;

import java.util.Arrays;

public class Record {
	public void setRowid(long rowid) {
		this.rowid = rowid;
	}

	public void setFields(FieldValue[] fields) {
		this.fields = fields;
	}

	public FieldValue[] getFields() {
		return this.fields;
	}

	public long getRowid() {
		return this.rowid;
	}

	private FieldValue[] fields;
	private long rowid;

	@Override
	public String toString() {
		return "Record{" +
			"fields=" + (this.fields == null ? null : Arrays.asList(fields)) +
			", rowid=" + rowid +
			'}';
	}
}
