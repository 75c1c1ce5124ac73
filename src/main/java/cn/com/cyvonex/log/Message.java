package cn.com.cyvonex.log;

/**
 * One log line: its type and its content.
 */
public interface Message {
    String getType();

    String getContent();
}
