/*
 * Base class for typed SharedPreferences stores. A subclass supplies a name and an optional
 * numeric suffix, and the private preferences file they name is opened lazily on first use. The
 * config factories bind a key, a default value and a type to that file as an SPConfig, which
 * SPUtils then reads and writes.
 */
package com.cyvonex.persistence.sp;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SPBase {
  private Context context;
  private SharedPreferences preferences;

  protected SPBase(Context context) {
    this.context = context.getApplicationContext();
  }

  protected abstract String getName();

  protected abstract int getSuffixIndex();

  /**
   * A negative suffix means no suffix: name "user" with index 2 gives "user_2", and with -1 gives
   * "user".
   */
  public String getStoreName() {
    int index = getSuffixIndex();
    if (index < 0) {
      return getName();
    } else {
      return getName() + "_" + index;
    }
  }

  /**
   * The lock is on SPBase.class, so all subclasses share one monitor. The store name is fixed by
   * the first call, so a later change of suffix does not switch files.
   */
  private SharedPreferences getPreferences() {
    if (preferences == null) {
      synchronized (SPBase.class) {
        if (preferences == null) {
          preferences = this.context.getSharedPreferences(getStoreName(), Context.MODE_PRIVATE);
        }
      }
    }
    return preferences;
  }

  protected SPConfig stringConfig(String key, String defaultValue) {
    return new SPConfig(getPreferences(), key, defaultValue, SPConfig.Type.STRING);
  }

  protected SPConfig intConfig(String key, int defaultValue) {
    return new SPConfig(getPreferences(), key, defaultValue, SPConfig.Type.INT);
  }

  protected SPConfig longConfig(String key, long defaultValue) {
    return new SPConfig(getPreferences(), key, defaultValue, SPConfig.Type.LONG);
  }

  protected SPConfig booleanConfig(String key, boolean defaultValue) {
    return new SPConfig(getPreferences(), key, defaultValue, SPConfig.Type.BOOLEAN);
  }
}
