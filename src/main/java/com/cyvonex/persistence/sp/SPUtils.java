/*
 * Gives static typed access to SharedPreferences entries described by SPConfig. Each public getter
 * and setter first checks that the config's Type matches the method and throws a RuntimeException
 * otherwise, then reads or writes through a private helper. Overloads that take a user string
 * append it directly to the key, so one config holds a separate value per user in the same file.
 * Writes go through apply(), which updates memory at once and saves to disk in the background.
 */
package com.cyvonex.persistence.sp;

import android.content.SharedPreferences;

public class SPUtils {
  /**
   * Not instantiable; all access is through the static methods.
   */
  private SPUtils() {

  }

  /**
   * Writes under the bare key; a config of any other Type is rejected before storage is touched.
   */
  public static void setBoolean(SPConfig config, boolean value) {
    if (config.getType() != SPConfig.Type.BOOLEAN) {
      throw new RuntimeException("SPConfig must be boolean type!");
    }
    putBoolean(config.getPreferences(), config.getKey(), value);
  }

  public static void setBoolean(SPConfig config, String user, boolean value) {
    if (config.getType() != SPConfig.Type.BOOLEAN) {
      throw new RuntimeException("SPConfig must be boolean type!");
    }
    // The key is the config key followed by the user with no separator: key "notify" and user "42"
    // give "notify42", and a null user gives "notifynull".
    putBoolean(config.getPreferences(), config.getKey() + user, value);
  }

  public static boolean getBoolean(SPConfig config) {
    if (config.getType() != SPConfig.Type.BOOLEAN) {
      throw new RuntimeException("SPConfig must be boolean type!");
    }
    // The default is stored as Object, and this cast unboxes it; a config built with a non-Boolean
    // default would throw ClassCastException here.
    return readBoolean(config.getPreferences(), config.getKey(), (boolean)config.getDefaultValue());
  }

  public static boolean getBoolean(SPConfig config, String user) {
    if (config.getType() != SPConfig.Type.BOOLEAN) {
      throw new RuntimeException("SPConfig must be boolean type!");
    }
    return readBoolean(config.getPreferences(), config.getKey() + user, (boolean)config.getDefaultValue());
  }

  private static void putBoolean(SharedPreferences preferences, String key, boolean value) {
    // apply() reports no failure, but a read made right after it already sees the new value.
    preferences.edit().putBoolean(key, value).apply();
  }

  private static boolean readBoolean(SharedPreferences preferences, String key, boolean defaultValue) {
    return preferences.getBoolean(key, defaultValue);
  }

  public static void setString(SPConfig config, String user, String value) {
    if (config.getType() != SPConfig.Type.STRING) {
      throw new RuntimeException("SPConfig must be String type!");
    }
    putString(config.getPreferences(), config.getKey() + user, value);
  }

  /**
   * In SharedPreferences, a null value passed to putString removes the key instead of storing
   * null.
   */
  public static void setString(SPConfig config, String value) {
    if (config.getType() != SPConfig.Type.STRING) {
      throw new RuntimeException("SPConfig must be String type!");
    }
    putString(config.getPreferences(), config.getKey(), value);
  }

  public static void setLong(SPConfig config, long value) {
    if (config.getType() != SPConfig.Type.LONG) {
      throw new RuntimeException("SPConfig must be long type!");
    }
    putLong(config.getPreferences(), config.getKey(), value);
  }

  public static void setLong(SPConfig config, String user, long value) {
    if (config.getType() != SPConfig.Type.LONG) {
      throw new RuntimeException("SPConfig must be long type!");
    }
    putLong(config.getPreferences(), config.getKey() + user, value);
  }

  private static void putLong(SharedPreferences preferences, String key, long value) {
    preferences.edit().putLong(key, value).apply();
  }

  private static void putString(SharedPreferences preferences, String key, String value) {
    preferences.edit().putString(key, value).apply();
  }

  public static String getString(SPConfig config, String user) {
    if (config.getType() != SPConfig.Type.STRING) {
      throw new RuntimeException("SPConfig must be String type!");
    }
    // If the config was built with a null default, a missing key returns null.
    return readString(config.getPreferences(), config.getKey() + user, (String)config.getDefaultValue());
  }

  public static String getString(SPConfig config) {
    if (config.getType() != SPConfig.Type.STRING) {
      throw new RuntimeException("SPConfig must be String type!");
    }
    return readString(config.getPreferences(), config.getKey(), (String)config.getDefaultValue());
  }

  public static long getLong(SPConfig config) {
    if (config.getType() != SPConfig.Type.LONG) {
      throw new RuntimeException("SPConfig must be long type!");
    }
    // longConfig always boxes a long, so this cast matches configs built through SPBase.
    return readLong(config.getPreferences(), config.getKey(), (long)config.getDefaultValue());
  }

  public static long getLong(SPConfig config, String user) {
    if (config.getType() != SPConfig.Type.LONG) {
      throw new RuntimeException("SPConfig must be long type!");
    }
    return readLong(config.getPreferences(), config.getKey() + user, (long) config.getDefaultValue());
  }

  private static String readString(SharedPreferences preferences, String key, String defaultValue) {
    return preferences.getString(key, defaultValue);
  }

  private static long readLong(SharedPreferences preferences, String key, long defaultValue) {
    return preferences.getLong(key, defaultValue);
  }

  /**
   * Follows the same pattern as the other per-user setters: type check first, then key plus user.
   */
  public static void setInt(SPConfig config, String user, int value) {
    if (config.getType() != SPConfig.Type.INT) {
      throw new RuntimeException("SPConfig must be int type!");
    }
    putInt(config.getPreferences(), config.getKey() + user, value);
  }

  public static void setInt(SPConfig config, int value) {
    if (config.getType() != SPConfig.Type.INT) {
      throw new RuntimeException("SPConfig must be int type!");
    }
    putInt(config.getPreferences(), config.getKey(), value);
  }

  public static int getInt(SPConfig config) {
    if (config.getType() != SPConfig.Type.INT) {
      throw new RuntimeException("SPConfig must be int type!");
    }
    // The Type check guards only the config. If the stored entry has another type,
    // SharedPreferences itself throws ClassCastException.
    return readInt(config.getPreferences(), config.getKey(), (int)config.getDefaultValue());
  }

  public static int getInt(SPConfig config, String user) {
    if (config.getType() != SPConfig.Type.INT) {
      throw new RuntimeException("SPConfig must be int type!");
    }
    return readInt(config.getPreferences(), config.getKey() + user, (int)config.getDefaultValue());
  }

  private static void putInt(SharedPreferences preferences, String key, int value) {
    preferences.edit().putInt(key, value).apply();
  }

  private static int readInt(SharedPreferences preferences, String key, int defaultValue) {
    return preferences.getInt(key, defaultValue);
  }

}
