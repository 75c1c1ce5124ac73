/*
 * Holds, with no setters, one preferences key together with its file, default value and declared
 * Type. SPUtils checks that Type before each access and casts the default to match it.
 */
package com.cyvonex.persistence.sp;

import android.content.SharedPreferences;

public class SPConfig {
  private String key;
  private Object defaultValue;
  private Type type;
  private SharedPreferences preferences;

  SPConfig(SharedPreferences preferences, String key, Object defaultValue, Type type) {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
    this.type = type;
  }

  public SharedPreferences getPreferences() {
    return preferences;
  }

  public String getKey() {
    return key;
  }

  public Object getDefaultValue() {
    return defaultValue;
  }

  public Type getType() {
    return type;
  }

  /**
   * The boxed default must be of the class for this Type, because SPUtils unboxes it with a cast.
   */
  enum Type {
    STRING, INT, LONG, BOOLEAN
  }

}
