package com.garbefen.sqlitemanagerpro.model;

public class ColumnInfo {
	private String name;
    private String type;
    private int notNull;
    private String defaultValue;
    private int pk;
    /**
     * Package-private, unlike the other fields; DatabaseReader's toTypedValue and insertRow read
     * it through getValue.
     */
    String value;

    public String getValue() {
        return this.value;
    }

    public void setValue (String value) {
        this.value = value;
    }    
    public void setNotNull(int notNull) {
        this.notNull = notNull;
    }
    public String getName() {
        return this.name;
    }
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
    public void setPk(int pk) {
        this.pk = pk;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Field{" +
                "fieldName='" + this.name + '\'' +
                ", fieldType='" + this.type + '\'' +
                ", notNull=" + this.notNull +
                ", pk=" + this.pk +
                ", def='" + this.defaultValue + '\'' +
                ", value='" + this.value + '\'' +
                '}';
    }
}
