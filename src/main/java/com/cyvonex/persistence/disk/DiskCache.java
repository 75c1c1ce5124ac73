/*
 * Wraps one DiskLruCache kept in the app cache directory, capped at 50 MB. It stores strings and
 * protobuf nano messages as single-value entries under MD5 hex keys. Writes go through an editor
 * that is committed at the end; a failed string write aborts its editor. Reads open the entry's
 * stream and copy it fully into memory. If opening the cache failed, the put methods do nothing
 * and the get methods return null.
 */
package com.cyvonex.persistence.disk;

import com.jakewharton.disklrucache.DiskLruCache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.protobuf.nano.MessageNano;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DiskCache {
    private static final String TAG = "DiskCache";

    private static DiskCache instance;

    private DiskLruCache cache;

    private DiskCache(Context mContext) {
        try {
            // The app version code is passed as the cache version, so entries written under a
            // different version code are discarded when the cache opens. Each entry holds one
            // value.
            cache = DiskLruCache.open(mContext.getCacheDir(), getAppVersion(mContext), 1, 50 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, "DiskCache: "+e.getMessage());
        }
    }

    /**
     * Creates the single shared instance from the first caller's context; contexts passed by later
     * callers are ignored.
     */
    public static DiskCache getInstance(Context mContext) {
        if (instance == null) {
            synchronized (DiskCache.class) {
                if (instance == null) {
                    instance = new DiskCache(mContext);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String content) {
        if (cache == null) return;
        DiskLruCache.Editor editor = null;
        BufferedWriter writer = null;
        try {
            String hashKey = hashKey(key);
            editor = cache.edit(hashKey);
            // edit returns null while another edit of the same key is still open, and the write is
            // then skipped.
            if (editor == null) return;
            OutputStream os = editor.newOutputStream(0);
            writer = new BufferedWriter(new OutputStreamWriter(os));
            writer.write(content);
            writer.flush();
            // commit only after flush, so the whole buffered string has reached the entry's file
            // before it becomes readable.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            // Closing the writer also closes the editor's output stream, whether or not the commit
            // happened.
            if (writer != null) try {
                writer.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    public String getString(String key) {
        InputStream is = openSnapshot(key);
        if (is == null) return null;
        String result = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int bytesRead;
            byte[] buffer = new byte[128];
            // Reads 128-byte chunks until the end of the stream, collecting all the bytes before
            // decoding them.
            while ((bytesRead = is.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
            // decode once so multi-byte characters split across reads stay intact
            result = new String(bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Serializes the message with protobuf nano and commits the result as the entry's only value;
     * getBytes returns those raw bytes.
     */
    public void putProto(String key, MessageNano protoMessage) {
        if (cache == null) return;
        String hashKey = hashKey(key);
        try {
            DiskLruCache.Editor editor = cache.edit(hashKey);
            if (editor == null) return;
            OutputStream os = editor.newOutputStream(0);
            byte[] bytes = MessageNano.toByteArray(protoMessage);
            os.write(bytes);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public byte[] getBytes(String key) {
        return readBytes(key);
    }

    /**
     * Returns the whole stored value as a byte array. Returns null when there is no entry or the
     * cache is unavailable, and also when a read error occurs.
     */
    public byte[] readBytes(String key) {
        InputStream is = openSnapshot(key);
        if (is == null) return null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] bytes = null;
        try {
            int bytesRead;
            byte[] buffer = new byte[256];
            while ((bytesRead = is.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
            bytes = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * Opens value 0 of the entry as a stream, which the caller must close. Returns null when the
     * cache is unavailable, the key has no readable entry, or an IO error occurs.
     */
    private InputStream openSnapshot(String key) {
        if (cache == null) return null;
        try {
            String hashKey = hashKey(key);
            DiskLruCache.Snapshot snapshot = cache.get(hashKey);
            if (snapshot == null) {
                Log.e(TAG, "not find entry , or entry.readable = false");
                return null;
            }
            return snapshot.getInputStream(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hashing makes any key fit DiskLruCache's key format. Example: byte 0x0A becomes 0x10A, hex
     * "10a", substring "0a", so every byte gives exactly two digits and the key is 32 lowercase
     * hex characters.
     */
    private static String hashKey(String key) {
        String cacheKey = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(key.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte aResult : result) {
                int val = aResult & 0xFF | 0x100;
                builder.append(Integer.toHexString(val).substring(1, 3));
            }
            cacheKey = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return cacheKey;
    }

    /**
     * Returns -1 when the package cannot be found, so the cache then opens under version -1.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "NameNotFoundException", e);
        }
        return -1;
    }
}
