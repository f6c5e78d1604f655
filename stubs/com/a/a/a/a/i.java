package com.a.a.a.a;

/**
 * Stand-in for the in-app billing library's setup-finished listener.
 */
public interface i {
    void a(k result);
}
