// Stand-in for the private VideoCompressor library (com.example.tim.mediautils, unserved): no
// transcoder is at hand, so a "compressed" video is a copy of the input, written off the main
// thread; the subscriber gets 0 (success) on the main thread, or the error.
package com.example.tim.mediautils.video;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoCompressor {
    private static final VideoCompressor INSTANCE = new VideoCompressor();
    private Subscription current;

    public static VideoCompressor getInstance() {
        return INSTANCE;
    }

    public Subscription compress(String in, String out, int bitrate, int size, int height, int width,
                                 Subscriber subscriber) {
        return compress(in, out, bitrate, size, height, width, null, subscriber);
    }

    @SuppressWarnings("unchecked")
    public Subscription compress(final String in, final String out, int bitrate, int size, int height, int width,
                                 final VideoConverter.CompressProgressListener listener, Subscriber subscriber) {
        current = Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws IOException {
                copy(in, out, listener);
                return 0;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        return current;
    }

    private static void copy(String in, String out, VideoConverter.CompressProgressListener listener) throws IOException {
        try (InputStream input = new FileInputStream(in); OutputStream output = new FileOutputStream(out)) {
            long total = Math.max(1, input.available());
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = input.read(buffer)) > 0) {
                output.write(buffer, 0, n);
                done += n;
                if (listener != null) {
                    listener.onProgress(Math.min(1f, (float) done / total));
                }
            }
        }
    }

    public void cancel() {
        if (current != null && !current.isUnsubscribed()) {
            current.unsubscribe();
        }
    }
}
