/*
 * Entry point into native code: createHawkApi returns an object whose getNdt supplies the ping and
 * DNS runner. CppProxy wraps a nonzero native handle and releases it at most once, through destroy
 * or when the object is finalized.
 */
package com.cyvonex.hawk;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class HawkApi {

    public static native HawkApi createHawkApi();

    public abstract Ndt getNdt();

    private static final class CppProxy extends HawkApi
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected here, so nativeDestroy and native_getNdt always receive a
            // nonzero one.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public Ndt getNdt()
        {
            return native_getNdt(this.nativeRef);
        }

        private native void nativeDestroy(long nativeRef);

        private native Ndt native_getNdt(long _nativeRef);
    }
}
