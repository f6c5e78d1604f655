/*
 * Carries a column value into formatValue, with a type code taken from Cursor FIELD_TYPE constants
 * or 6 for booleans. getValue returns an empty string for null, so formatValue writes null for
 * both null and empty values.
 */
package com.garbefen.sqlitemanagerpro.model;

/**
 * A named value together with a numeric type code.
 */
public class TypedValue {
    private int type;
    private String name;
    private String value;

    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type=type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return (value == null) ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private Boolean nullable = true;
    private String defaultValue = null;
    private String extra = null;
}
