package com.cyvonex.media.image_compress.luban;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Create with a Context, set a builder, then compress. Without a builder nothing is compressed.
 */
public class LubanCompressor {

    private Context context;
    private LubanBuilder builder;

    private LubanCompressor() {

    }

    public static LubanCompressor create(Context context) {
        LubanCompressor compressor = new LubanCompressor();
        compressor.context = context;
        return compressor;
    }

    /**
     * Every task from this compressor shares this builder; a maxSize of 0 caps each file at its own size.
     */
    public LubanCompressor setBuilder(LubanBuilder builder) {
        this.builder = builder;
        return this;
    }

    /**
     * Compresses the source file into the target file.
     * @param src A file to be compressed.
     * @param tar The file the result is written to.
     */
    public Observable<Object> compressFile(final File src, final File tar) {
        return new CompressTask(builder).compressFileAsync(src, tar);
    }

    /**
     * Copies the content behind the uri to a file and compresses it.
     * @param uri A uri to be compressed.
     */
    public Observable<File> compressUri(final Uri uri) {
        // Uses the Context from create to read the uri. Emits the compressed cache file, or the
        // copied file when no compression applies.
        return new CompressTask(builder).compressUriAsync(context, uri)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
