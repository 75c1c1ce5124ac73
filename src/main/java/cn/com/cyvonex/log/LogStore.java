package cn.com.cyvonex.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends log lines to a file in its folder. When the file reaches the size limit (or after each
 * line, with immediatelyUpload), the file is closed and handed to the listener's onFull, and the
 * next line starts a new file. A write that fails is reported through onError.
 */
public class LogStore {

    private final Builder builder;
    private File current;

    private LogStore(Builder builder) {
        this.builder = builder;
    }

    public synchronized void write(String line) {
        try {
            if (current == null) {
                File dir = new File(builder.dir);
                dir.mkdirs();
                current = new File(dir, builder.sugar + "_" + System.nanoTime() + ".log");
            }
            try (Writer writer = new FileWriter(current, true)) {
                writer.write(line);
                writer.write('\n');
            }
            if (builder.immediatelyUpload || current.length() >= builder.maxSize) {
                File full = current;
                current = null;
                if (builder.listener != null) {
                    builder.listener.onFull(full.getPath(), builder.release);
                }
            }
        } catch (IOException e) {
            if (builder.listener != null) {
                builder.listener.onError();
            }
        }
    }

    public interface LogStoreListener {
        /**
         * A log file is complete; release tells whether it came from a release build.
         */
        void onFull(String logFile, boolean release);

        void onError();
    }

    public static class Builder {
        private String dir;
        private long maxSize;
        private String sugar;
        private boolean useEncrypt;
        private boolean release;
        private boolean immediatelyUpload;
        private LogStoreListener listener;

        public Builder dir(String dir) {
            this.dir = dir;
            return this;
        }

        public Builder maxSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder sugar(String sugar) {
            this.sugar = sugar;
            return this;
        }

        public Builder useEncrypt(boolean useEncrypt) {
            this.useEncrypt = useEncrypt;
            return this;
        }

        public boolean isUseEncrypt() {
            return useEncrypt;
        }

        public Builder release(boolean release) {
            this.release = release;
            return this;
        }

        public Builder immediatelyUpload(boolean immediatelyUpload) {
            this.immediatelyUpload = immediatelyUpload;
            return this;
        }

        public Builder listener(LogStoreListener listener) {
            this.listener = listener;
            return this;
        }

        public LogStore build() {
            return new LogStore(this);
        }
    }
}
