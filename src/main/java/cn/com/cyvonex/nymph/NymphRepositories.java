/*
 * Process-wide holders for the APM and business Nymph loggers. Each init method wires the given
 * reporter in as the builder's LogStore listener and builds the Nymph, and calls after the first
 * are ignored. Each getter throws NullPointerException until its matching init has run.
 */
package cn.com.cyvonex.nymph;

import cn.com.cyvonex.log.LogStore;

public class NymphRepositories {

  private static Nymph apmInstance;
  private static Nymph businessInstance;

  public static synchronized void initApmInstance(LogStore.Builder builder, ApmReport apmReport) {
    if (apmInstance != null) {
      return;
    }
    // Copies the builder's encryption flag so the reporter sends files one at a time when logs are
    // encrypted.
    apmReport.setUseEncrypt(builder.isUseEncrypt());
    builder.listener(apmReport);
    apmInstance = new Nymph(builder);
  }

  public static Nymph getApmInstance() {
    if (apmInstance == null) {
      throw new NullPointerException("must invoke initApmInstance before get");
    }
    return apmInstance;
  }

  public static synchronized void initBusinessInstance(LogStore.Builder builder,
      BusinessReport businessReport) {
    if (businessInstance != null) {
      return;
    }
    builder.listener(businessReport);
    businessInstance = new Nymph(builder);
  }

  public static Nymph getBusinessInstance() {
    if (businessInstance == null) {
      throw new NullPointerException("must invoke initBusinessInstance before get");
    }
    return businessInstance;
  }

}
