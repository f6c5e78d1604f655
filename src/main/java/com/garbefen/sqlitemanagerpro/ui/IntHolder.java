/*
 * Mutable pair of ints with plain getters and setters; both start at zero, as Java int fields do,
 * and ButtonTheme.styleButtons takes one as a parameter.
 */
package com.garbefen.sqlitemanagerpro.ui;

/**
 * Holds two int values.
 */
public class IntHolder {
    private int first;
    private int second;
    
	public int getFirst() {
		return first;
	}
	public void setFirst(int first) {
		this.first = first;
	}
	public int getSecond() {
		return second;
	}
	public void setSecond(int second) {
		this.second = second;
	}
    
}
