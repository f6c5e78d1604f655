package com.garbefen.sqlitemanagerpro.files;

/**
 * The folder list's order, stored by name under PREER_SORT_TYPE.
 */
public enum SortOrder {
	NAME_ASC, NAME_DESC, DATE_ASC, DATE_DESC, SIZE_ASC, SIZE_DESC
}
