package com.cyvonex.media.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.cyvonex.media.video_player.model.VideoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a content or file Uri from a picker into a file path, copying the content into the cache
 * when the provider gives no path.
 */
public class FilePathResolver {
    private final Context context;

    private FilePathResolver(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FilePathResolver getInstance(Context context) {
        return new FilePathResolver(context);
    }

    public String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String path = queryString(uri, MediaStore.MediaColumns.DATA);
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        return copyToCache(uri);
    }

    public VideoInfo getVideoInfo(Uri uri) {
        VideoInfo info = new VideoInfo();
        info.path = getPathFromUri(uri);
        info.thumbnail = info.path;
        info.displayName = queryString(uri, OpenableColumns.DISPLAY_NAME);
        String size = queryString(uri, OpenableColumns.SIZE);
        String duration = queryString(uri, MediaStore.Video.VideoColumns.DURATION);
        info.size = TextUtils.isEmpty(size) ? (info.path != null ? new File(info.path).length() : 0) : Long.parseLong(size);
        info.durationStr = TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        return info;
    }

    private String queryString(Uri uri, String column) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(column) >= 0) {
                return cursor.getString(cursor.getColumnIndex(column));
            }
        } catch (RuntimeException ignored) {
            // the provider does not have this column
        }
        return null;
    }

    private String copyToCache(Uri uri) {
        String name = queryString(uri, OpenableColumns.DISPLAY_NAME);
        if (!TextUtils.isEmpty(name)) {
            name = new File(name).getName();
        }
        if (".".equals(name) || "..".equals(name)) {
            name = null;
        }
        File out = new File(context.getCacheDir(), TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
