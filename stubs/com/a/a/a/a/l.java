package com.a.a.a.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the in-app billing library's inventory: the purchases that the store holds.
 */
public class l {

    final Map<String, m> purchases = new HashMap<String, m>();

    public boolean a(String sku) {
        return purchases.containsKey(sku);
    }
}
