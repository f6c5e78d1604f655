package com.a.a.a.a;

/**
 * Stand-in for the in-app billing library's purchase-finished listener.
 */
public interface h {
    void a(k result, m purchase);
}
