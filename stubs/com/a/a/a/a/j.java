package com.a.a.a.a;

/**
 * Stand-in for the in-app billing library's inventory-finished listener.
 */
public interface j {
    void a(k result, l inventory);
}
