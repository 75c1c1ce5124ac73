/*
 * Compresses image files on RxJava schedulers using settings read from a shared LubanBuilder.
 * compressFileAsync runs compressToFile from a given source to a given target. compressUriAsync
 * first copies the content behind a uri into a local file, then runs compressWithMode, which
 * writes to a new cache path. Both paths check the size threshold, choose quality or sample-size
 * compression from compressMode, and end in saveBitmap. saveBitmap lowers the encode quality step
 * by step until the bytes fit maxSize. During a run, maxSize on the builder is overwritten and
 * then restored in a finally block.
 */
package com.cyvonex.media.image_compress.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cyvonex.utils.ImageCompressor;
import com.cyvonex.utils.file.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps only the builder reference, so a run reads the builder fields as they are when the work
 * executes, not as they were when the observable was created.
 */
class CompressTask {

    private final LubanBuilder builder;

    CompressTask(LubanBuilder builder) {
        this.builder = builder;
    }

    /**
     * The emitted Object carries no data and only signals completion. It is emitted even when
     * compressToFile returned early, because that method reports nothing. An exception thrown
     * during compression arrives through onError on the main thread.
     */
    Observable<Object> compressFileAsync(final File src, final File tar) {
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                compressToFile(src, tar);
                return new Object();
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Opening the stream and copying it run on the io scheduler, compression runs on the
     * computation scheduler, and results arrive on the main thread. An exception from
     * openInputStream ends the stream with onError. Otherwise the emitted file is the compressed
     * cache file, or the copied file itself when compression is skipped or decoding yields null.
     */
    Observable<File> compressUriAsync(final Context context, final Uri uri) {
        return Observable.fromCallable(new Callable<InputStream>() {
            @Override
            public InputStream call() throws Exception {
                return context.getContentResolver().openInputStream(uri);
            }
        }).map(new Func1<InputStream, File>() {
            @Override
            public File call(InputStream inputStream) {
                // The copy gives the later BitmapFactory.decodeFile calls a path to read, because
                // they cannot take a uri.
                File out = FileUtil.createTargetFile(context, uri);
                FileUtil.writeStreamToFile(inputStream, out);
                return out;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Func1<File, File>() {
                    @Override
                    public File call(File file) {
                        return compressWithMode(context, file);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Callers cannot tell whether tar was written. tar is not written when any argument is null,
     * when src is at or under the threshold, when compressMode matches neither constant, or when
     * decoding yields null.
     */
    private void compressToFile(File src, File tar) {
        if (builder == null || src == null || tar == null) return;
        if (!isOverThreshold(builder.ignoreThreshold, src)) {
            return;
        }

        // With maxSize 0, this file's own size is the cap for this file only, and the configured
        // value is restored afterwards; for example, a 2048 KB source is capped at 2048.
        int configuredMaxSize = builder.maxSize;
        builder.maxSize = builder.maxSize > 0 ? builder.maxSize : (int) (src.length() / 1024);
        // The finally block restores the configured value even if compression throws, so a
        // configured 0 is still 0 when the next file is processed.
        try {
            if (builder.compressMode == LubanBuilder.COMPRESS_QUALITY) {
                compressQuality(src, tar);
            } else if (builder.compressMode == LubanBuilder.COMPRESS_SIZE) {
                compressSample(src, tar);
            }
        } finally {
            builder.maxSize = configuredMaxSize;
        }
    }

    /**
     * Uses the same threshold check and maxSize handling as compressToFile, but each mode writes
     * to a fresh cache path. The input file comes back unchanged on a null argument, a file at or
     * under the threshold, or an unknown mode.
     */
    private File compressWithMode(Context context, File file) {
        if (builder == null || context == null || file == null) return file;
        if (!isOverThreshold(builder.ignoreThreshold, file)) {
            return file;
        }

        int configuredMaxSize = builder.maxSize;
        // Example: a configured 0 and a 1536000-byte file give 1536000 / 1024 = 1500 KB for this
        // run.
        builder.maxSize = builder.maxSize > 0 ? builder.maxSize : (int) (file.length() / 1024);
        try {
            if (builder.compressMode == LubanBuilder.COMPRESS_QUALITY) {
                return compressQualityToCache(context, file);
            } else if (builder.compressMode == LubanBuilder.COMPRESS_SIZE) {
                return compressSampleToCache(context, file);
            }
            return file;
        } finally {
            builder.maxSize = configuredMaxSize;
        }
    }

    /**
     * Because buildCachePath makes a new timestamp-named path on each call, the source file is
     * never the write target.
     */
    private File compressQualityToCache(Context context, File file) {
        String cachePath = buildCachePath(context);
        return compressQuality(file, new File(cachePath));
    }

    /**
     * Decodes at full size first. If anything in the try runs out of memory, it decodes again with
     * inSampleSize 2, which halves width and height, and repeats the same steps. saveBitmap starts
     * from builder.quality.
     */
    private File compressQuality(File file, File tar) {
        String filename = file.getAbsolutePath();
        String tarName = tar.getAbsolutePath();

        try {
            Bitmap bmp = BitmapFactory.decodeFile(filename);
            // decodeFile returns null for content it cannot decode, and in that case the
            // uncompressed source is handed back.
            if (bmp == null) return file;
            bmp = ImageCompressor.getInstance().compress(bmp, filename);
            return saveBitmap(bmp, tarName, builder.quality);
        } catch (OutOfMemoryError e) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 2;
            Bitmap bmp = BitmapFactory.decodeFile(filename, opts);
            if (bmp == null) return file;
            bmp = ImageCompressor.getInstance().compress(bmp, filename);
            return saveBitmap(bmp, tarName, builder.quality);
        }
    }

    private File compressSampleToCache(Context context, File file) {
        String cachePath = buildCachePath(context);
        return compressSample(file, new File(cachePath));
    }

    /**
     * Decoding with a sample size reduces the pixel dimensions. Saving always starts at quality 90
     * and ignores builder.quality.
     */
    private File compressSample(File file, File tar) {
        String filename = file.getAbsolutePath();
        String tarName = tar.getAbsolutePath();

        int inSampleSize;

        // Bounds-based sizing needs both limits above zero. If either limit is zero, the
        // aspect-ratio table in calculateSampleSize is used instead.
        if (builder.maxWidth > 0 && builder.maxHeight > 0) {
            inSampleSize = calculateSampleSizeByBounds(file);
        } else {
            inSampleSize = calculateSampleSize(file);
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = inSampleSize;
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bmp = BitmapFactory.decodeFile(filename, opts);
        if (bmp == null) return file;
        bmp = ImageCompressor.getInstance().compress(bmp, filename);
        return saveBitmap(bmp, tarName, 90);
    }

    /**
     * A threshold of zero or less turns the check off, so every file counts as over it. A missing
     * file is never over a positive threshold. Example: a threshold of 100 means more than 102400
     * bytes, so a file of exactly 102400 bytes is skipped.
     */
    public boolean isOverThreshold(int ignoreThreshold, File src) {
        boolean isOver = ignoreThreshold <= 0;

        // The threshold is given in KB.
        if (!isOver && src.exists() && src.length() > (ignoreThreshold << 10)) {
            isOver = true;
        }
        return isOver;
    }

    /**
     * Reads bounds without decoding pixels and rounds odd sides up to even. It then picks a sample
     * size from the short/long ratio and the long side. Example: 3000x4000 has ratio 0.75 and long
     * side 4000, which falls in the under-4990 band and returns 2.
     */
    private int calculateSampleSize(File file) {
        int[] bounds = readImageBounds(file.getAbsolutePath());
        int w = bounds[0];
        int h = bounds[1];
        if (w % 2 == 1) { w += 1; }
        if (h % 2 == 1) { h += 1; }

        int longSide = Math.max(w, h);
        int shortSide = Math.min(w, h);

        float scale = ((float) shortSide / longSide);
        int sampleSize;
        if (scale <= 1 && scale > 0.5625) {
            // 1:1 - 9:16
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                // Example: a long side of 12800 gives 12800 / 1280 = 10.
                sampleSize = longSide / 1280;
                return sampleSize == 0 ? 1 : sampleSize;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            // 9:16 - 1:2
            sampleSize = longSide / 1280;
            return sampleSize == 0 ? 1 : sampleSize;
        } else {
            // narrower than 1:2
            sampleSize = (int) Math.ceil(longSide / (1280.0 / scale));
            return sampleSize;
        }
    }

    /**
     * Builds a target box and returns a power-of-two sample size that makes both decoded sides fit
     * inside it.
     */
    private int calculateSampleSizeByBounds(File file) {
        int[] bounds = readImageBounds(file.getAbsolutePath());
        int inSampleSize;
        int w = bounds[0];
        int h = bounds[1];

        // Dividing each side by sqrt(size / maxSize) divides the area by size / maxSize. Example:
        // a 4000 KB file with maxSize 1000 gives sqrt(4) = 2, so 4000x3000 becomes a 2000x1500
        // box.
        if (builder.maxSize > 0 && builder.maxSize < ((float) file.length() / 1024)) {
            float simpleSize = (float) Math.sqrt(((float) file.length() / 1024)/ builder.maxSize);
            w = (int) (w / simpleSize);
            h = (int) (h / simpleSize);
        }
        int maxWidth = builder.maxWidth > 0 ? Math.min(w, builder.maxWidth) : w;
        int maxHeight = builder.maxHeight > 0 ? Math.min(h, builder.maxHeight) : h;
        float widthRatio = (float) maxWidth / bounds[0];
        float heightRatio = (float) maxHeight / bounds[1];
        // The smaller ratio applies to both sides, which keeps the aspect ratio. Example: a
        // 2000x1500 box, maxWidth 1080 and maxHeight 1920 give ratios 0.27 and 0.5, so the target
        // becomes 1080x810.
        float scale = Math.min(widthRatio, heightRatio);
        maxWidth = (int) (bounds[0] * scale);
        maxHeight = (int) (bounds[1] * scale);

        // Decodes at full size when the file is under maxSize and no side limit shrank the box.
        if (builder.maxSize > ((float) file.length() / 1024) && scale == 1) {
            inSampleSize = 1;
        } else {
            inSampleSize = 1;
            // Example continued: 4000x3000 fails at 1 and at 2 (2000 > 1080). It stops at 4, where
            // 1000 ≤ 1080 and 750 ≤ 810.
            while(bounds[0] / inSampleSize > maxWidth || bounds[1] / inSampleSize > maxHeight) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * The local StringBuilder shadows the field name, so this.builder refers to the LubanBuilder.
     * The extension is .webp for WEBP and .jpg for any other format.
     */
    private String buildCachePath(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(FileUtil.getTeacherFilePath(context, "/image",
                String.valueOf(System.currentTimeMillis())));

        if (this.builder.format == Bitmap.CompressFormat.WEBP) {
            builder.append(".webp");
        } else {
            builder.append(".jpg");
        }
        return builder.toString();
    }

    /**
     * inJustDecodeBounds fills outWidth and outHeight without allocating pixels. When the file
     * cannot be decoded, both are set to -1.
     */
    private int[] readImageBounds(String file) {
        int[] bounds = new int[2];
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 1;
        BitmapFactory.decodeFile(file, opts);
        bounds[0] = opts.outWidth;
        bounds[1] = opts.outHeight;
        return bounds;
    }

    /**
     * If the first encode fits maxSize, it is written directly. Otherwise the bitmap is re-encoded
     * at lower quality. Either way the bitmap is recycled after writing, so callers must not use
     * it afterwards. Write errors are only printed, and the returned File names tarName in every
     * case.
     */
    private File saveBitmap(Bitmap bmp, String tarName, int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bmp.compress(builder.format, quality, os);

        // Sizes are compared in whole KB rounded down. For example, 205823 bytes counts as 200 KB
        // against a maxSize of 200.
        if (os.toByteArray().length / 1024 <= builder.maxSize) {
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(tarName);
                fos.write(os.toByteArray());

                bmp.recycle();

                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new File(tarName);
        }

        // Quality drops by 6 on each pass. Starting from 90 the passes try 84, 78, and so on down
        // to 6, where the loop stops even if the result is still too large.
        while (os.toByteArray().length / 1024 > builder.maxSize && quality > 6) {
            os.reset();
            quality -= 6;
            bmp.compress(builder.format, quality, os);
        }

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(tarName);
            fos.write(os.toByteArray());

            bmp.recycle();

            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new File(tarName);
    }
}
