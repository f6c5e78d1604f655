/*
 * Holds one cell from queryRecords: its column name, the parsed FieldType and a display string.
 * For blobs, nulls and unknown types that string is a placeholder, not the stored data.
 * updateField writes the value back as a bound string.
 */
package com.garbefen.sqlitemanagerpro.model;

public class FieldValue {
    public String getValue() {
        return this.value;
    }
    public void setType(FieldType type) {
        this.type=type;
    }

    public void setValue(String value) {
        this.value = value;
    }
    public FieldType getType() {
        return this.type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    private String value;
    private FieldType type;
    private String name;

    @Override
    public String toString() {
        return "AField{" +
                "fieldData='" + value + '\'' +
                ", fieldType=" + type +
                ", fdname='" + name + '\'' +
                '}';
    }
}
