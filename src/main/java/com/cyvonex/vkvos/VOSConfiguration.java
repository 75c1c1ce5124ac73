package com.cyvonex.vkvos;

/**
 * How the uploader runs: only whether it is a debug build.
 */
public class VOSConfiguration {
    private final boolean debug;

    private VOSConfiguration(Builder builder) {
        debug = builder.debug;
    }

    public boolean is_debug() {
        return debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public VOSConfiguration build() {
            return new VOSConfiguration(this);
        }
    }
}
