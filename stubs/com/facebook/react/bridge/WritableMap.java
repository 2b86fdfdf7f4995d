// Stand-in for React Native's WritableMap: a map that JavaScript reads.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Stores each put value in one HashMap, which toHashMap returns uncopied.
 */
public class WritableMap {
  private final HashMap<String, Object> values = new HashMap<>();

  public void putString(String key, String value) {
    values.put(key, value);
  }

  public void putDouble(String key, double value) {
    values.put(key, value);
  }

  public void putBoolean(String key, boolean value) {
    values.put(key, value);
  }

  public HashMap<String, Object> toHashMap() {
    return values;
  }
}
