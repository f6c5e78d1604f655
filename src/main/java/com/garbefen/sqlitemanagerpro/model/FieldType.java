/*
 * Type tags that parseType assigns from typeof() names; UNRESOLVED covers any unmatched name.
 */
package com.garbefen.sqlitemanagerpro.model;

public enum FieldType {
    NULL,
    INTEGER,
    REAL,
    TEXT,
    BLOB,
    DOUBLE,
    UNRESOLVED
}
