/*
 * Declares the ping and DNS operations that CppProxy implements by forwarding each call, with its
 * native handle, to a JNI method that builds the PingRsp or DnsRsp. ConnectionUtils calls these
 * from an RxJava IO thread rather than the main thread.
 */
package com.cyvonex.hawk;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Ndt {
    /**
     * Ping
     */
    public abstract PingRsp ping(int count,
                           int interval,
                           int timeout,
                           String host,
                           int pkgSize);

    /**
     * Dns
     */
    public abstract DnsRsp dns(String host,
                         int timeout,
                         String dnsSvr);
    private static final class CppProxy extends Ndt {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle fails at construction, so every native call made through this proxy
            // gets a nonzero one.
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // getAndSet returns the previous flag, so only the first of destroy or finalize
            // releases the handle, even when they race on different threads.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) {
                nativeDestroy(this.nativeRef);
            }
        }

        protected void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public PingRsp ping(int count, int interval, int timeout, String host, int pkgSize) {
            // The arguments pass through unchanged; ConnectionUtils supplies count, interval,
            // timeout and pkgSize after parsing them from the page's strings.
            return native_ping(this.nativeRef, count, interval, timeout, host, pkgSize);
        }
        private native PingRsp native_ping(long _nativeRef, int count, int interval, int timeout, String host, int pkgSize);

        @Override
        public DnsRsp dns(String host, int timeout, String dnsSvr) {
            return native_dns(this.nativeRef, host, timeout, dnsSvr);
        }
        private native DnsRsp native_dns(long _nativeRef, String host, int timeout, String dnsSvr);

        private native void nativeDestroy(long nativeRef);

    }
}
