package com.a.a.a.a;

/**
 * Stand-in for the in-app billing library's purchase of one product.
 */
public class m {

    final String sku;

    m(String sku) {
        this.sku = sku;
    }
}
