/*
 * Grid of string cells from query. rowCount is 0 even when rows holds a placeholder cell.
 */
package com.garbefen.sqlitemanagerpro.model;

public class QueryResult {
	public int rowCount;
	public String[] columnNames;
	public String[][] rows;

	public void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}
}
