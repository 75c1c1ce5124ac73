package cn.com.cyvonex.log;

/**
 * An APM log line, with the event it reports and the app/page info it happened in.
 */
public interface APMMessage extends Message {
    String getEvent();

    String getAppInfo();
}
