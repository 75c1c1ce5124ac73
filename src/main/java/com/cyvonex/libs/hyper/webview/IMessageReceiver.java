package com.cyvonex.libs.hyper.webview;

/**
 * A receiver of messages that pages post to native code; the engine keeps them by name.
 */
public interface IMessageReceiver {
}
