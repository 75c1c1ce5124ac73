/*
 * Static helpers for app file storage: recursive deletion and clearing, directory copying, stream
 * and content-Uri copying, and building paths under a shared teacher folder that sits on external
 * storage when it is mounted (and, for the Context overloads, writable by permission) or else in
 * an app-private or download cache directory. The path builders create missing directories as they
 * go and return "" or null on failure rather than throwing. createTargetFile ties pieces together:
 * it derives an extension from a Uri's MIME type, picks the image directory, and names a new file
 * there that copyUriToFile can fill. Many methods swallow exceptions, so callers learn of failure
 * only from empty results or missing files.
 */
package com.cyvonex.utils.file;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * Path fragments start with "/" because they are joined to a root by plain string
     * concatenation, e.g. root + DIR_CYVONEX_TEACHER + DIR_IMAGE gives
     * "<root>/cyvonex/teacher/image".
     */
    public static final String DIR_CYVONEX_TEACHER = "/cyvonex/teacher";
    public static final String DIR_IMAGE = "/image";
    public static final String DIR_VIDEO = "/video";

    /**
     * Deletes a file, or a directory after depth-first deletion of its children, because
     * File.delete can only remove an empty directory. Every removal goes through deleteByRename
     * and results are not reported; a path that is neither a file nor a directory, such as a
     * missing one, is left untouched.
     */
    public static void deleteTree(File file) {
        if (file.isFile()) {
            deleteByRename(file);
            return;
        }

        if (file.isDirectory()) {
            File[] subFiles = file.listFiles();
            // A null listing is treated like an empty directory, so only the directory itself is
            // attempted.
            if ((subFiles == null) || (subFiles.length == 0)) {
                deleteByRename(file);
                return;
            }

            for (int i = 0; i < subFiles.length; i++) {
                deleteTree(subFiles[i]);
            }

            deleteByRename(file);
        }
    }

    /**
     * Renames the entry to a sibling named by the current time in milliseconds,
     * "<parent>/<millis>", then deletes that new path and returns the result of that delete; the
     * rename result is not checked, and null input returns false.
     */
    private static boolean deleteByRename(File oldFile) {
        if (oldFile != null) {
            String oldFilePath = oldFile.getParent() + File.separator + System.currentTimeMillis();
            File newFile = new File(oldFilePath);
            oldFile.renameTo(newFile);
            return newFile.delete();
        }

        return false;
    }

    /**
     * A null or empty path is a no-op; otherwise delegates to the File overload.
     */
    public static void clearDirectory(String directoryPath) {
        if (!TextUtils.isEmpty(directoryPath)) {
            clearDirectory(new File(directoryPath));
        }
    }

    /**
     * Deletes everything inside the directory but keeps the directory itself; a null, missing or
     * non-directory argument does nothing, and any exception stops the work silently, possibly
     * leaving part of the contents.
     */
    public static void clearDirectory(File directory) {
        if (directory == null) {
            return;
        }

        try {
            if (!directory.exists()) {
                return;
            }
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        deleteRecursively(file);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    public static void deleteRecursively(String directoryPath) {
        if (!TextUtils.isEmpty(directoryPath)) {
            deleteRecursively(new File(directoryPath));
        }
    }

    /**
     * Removes the file or the whole tree under it, children first since File.delete fails on a
     * non-empty directory. Unlike deleteTree it deletes in place without renaming, ignores each
     * delete result, and swallows exceptions.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }

        try {
            if (!file.exists()) {
                return;
            }
            if (file.isFile()) {
                file.delete();
            }
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File obj : files) {
                        deleteRecursively(obj);
                    }
                }
                file.delete();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Copies regular files and, recursively, subdirectories from source into target, creating
     * target first; names are kept, so an existing target file with the same name is overwritten.
     * Files are streamed through a 5 KB buffer. A missing or unreadable source makes list() return
     * null, which throws on the length check and is caught and printed, so nothing is copied.
     */
    public static void copyDirectory(String sourceDirectory, String targetDirectory) {
        try {
            new File(targetDirectory).mkdirs();
            String[] file = new File(sourceDirectory).list();

            for (int i = 0; i < file.length; i++) {
                File temp;
                // Avoids a doubled separator when the source already ends with one, e.g. "/a/" +
                // "b" versus "/a" + "/" + "b".
                if (sourceDirectory.endsWith(File.separator)) {
                    temp = new File(sourceDirectory + file[i]);
                } else {
                    temp = new File(sourceDirectory + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    FileInputStream input = new FileInputStream(temp);
                    FileOutputStream output = new FileOutputStream(targetDirectory + File.separator + temp.getName().toString());
                    byte[] b = new byte[1024 * 5];
                    int length;
                    while ((length = input.read(b)) != -1) {
                        output.write(b, 0, length);
                    }
                    output.flush();
                    output.close();
                    input.close();
                }

                if (temp.isDirectory()) {
                    // Here the separator is added unconditionally, so a source ending in "/"
                    // yields a path like "/a//b", which File normalizes when the recursive call
                    // builds its File objects.
                    copyDirectory(sourceDirectory + File.separator + file[i], targetDirectory + File.separator + file[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses external storage when mounted, otherwise the download cache directory. subDir is
     * concatenated directly, so it needs a leading "/", as in DIR_IMAGE. Example:
     * "<root>/cyvonex/teacher/image/a.jpg". Creates the directories as a side effect and returns ""
     * on any exception.
     */
    public static String getTeacherFilePath(String subDir, String fileName) {
        String path = "";
        try {
            String cacheDir;
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                cacheDir = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
            } else {
                cacheDir = Environment.getDownloadCacheDirectory()
                        .getAbsolutePath();
            }

            String filePath = cacheDir + DIR_CYVONEX_TEACHER + subDir;
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }

            path = new File(file.getAbsolutePath(), fileName).getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return path;
    }

    /**
     * Returns the image folder under the teacher root, choosing external storage only when it is
     * mounted and WRITE_EXTERNAL_STORAGE is granted, otherwise the app's internal files directory.
     * The directory is created if missing, but the File is returned even if creation fails; null
     * comes back only when an exception occurs.
     */
    public static File getImageDirectory(Context context){
        File dir = null;
        try {
            String root;
            boolean hasSD = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (hasSD) {
                root = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                root = context.getFilesDir().getAbsolutePath();
            }
            String filePath = root + FileUtil.DIR_CYVONEX_TEACHER + FileUtil.DIR_IMAGE;
            dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dir;
    }

    /**
     * Same root choice as getImageDirectory, but for any subDir (which needs a leading "/") and a
     * file name; e.g. DIR_VIDEO and "v.mp4" give "<root>/cyvonex/teacher/video/v.mp4". Returns ""
     * if an exception is thrown.
     */
    public static String getTeacherFilePath(Context context, String subDir, String fileName) {
        String path = "";
        try {
            String root;
            boolean hasSD = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (hasSD) {
                root = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                root = context.getFilesDir().getAbsolutePath();
            }
            String filePath = root + DIR_CYVONEX_TEACHER + subDir;
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            path = new File(dir.getAbsolutePath(), fileName).getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return path;
    }

    /**
     * Directory-only variant of the Context-based getTeacherFilePath: creates the folder if needed
     * and returns its absolute path, or "" when an exception is thrown.
     */
    public static String getTeacherDirPath(Context context, String subDir) {
        try {
            String root;
            boolean hasSD = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (hasSD) {
                root = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                root = context.getFilesDir().getAbsolutePath();
            }
            String filePath = root + DIR_CYVONEX_TEACHER + subDir;
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static String getImageDirPath(Context context) {
        return getTeacherDirPath(context, DIR_IMAGE);
    }

    public static String getVideoDirPath(Context context) {
        return getTeacherDirPath(context, DIR_VIDEO);
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Copies the stream into targetFile with a 10 KB buffer, overwriting it, and closes
     * inputStream in finally after the output stream, so the caller should not reuse it. A read or
     * write IOException ends the copy silently and can leave a partial file; close failures are
     * printed.
     */
    public static void writeStreamToFile(InputStream inputStream, File targetFile) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[10 * 1024];
            int currentBufferSize;
            while ((currentBufferSize = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, currentBufferSize);
            }
        } catch (IOException ex) {

        } finally {
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
                inputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void copyUriToFile(Context context, Uri uri, String targetFilePath) {
        if (!TextUtils.isEmpty(targetFilePath)) {
            copyUriToFile(context, uri, new File(targetFilePath));
        }
    }

    /**
     * Streams the content behind uri, opened through the ContentResolver, into targetFile with a
     * 10 KB buffer. Any null argument is a no-op and every failure is swallowed, so a missing or
     * partial target file is the only sign of error.
     */
    public static void copyUriToFile(Context context, Uri uri, File targetFile) {
        if (context == null || uri == null || targetFile == null) {
            return;
        }

        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(targetFile);
            byte[] buffer = new byte[10 * 1024];
            int readCount;
            while ((readCount = in.read(buffer)) != -1) {
                out.write(buffer, 0, readCount);
            }
        } catch (Exception ex) {

        } finally {
            try {
                // Each close has its own try so that a failure closing the input, including when
                // it is still null because opening failed, cannot skip closing the output.
                in.close();
            } catch (Exception ex) {
            }
            try {
                out.flush();
                out.close();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Builds a not-yet-created file in the image directory named by the current time in
     * milliseconds plus the Uri's extension, e.g. "<millis>.png" for an image/png content Uri.
     */
    public static File createTargetFile(Context context, Uri selectedImageUri) {
        String extension = getFileExtension(context, selectedImageUri);
        File directory = getImageDirectory(context);
        return new File(directory, System.currentTimeMillis() + "." + extension);
    }

    public static String getFileExtension(Context context, Uri uri) {
        if (context == null || uri == null) {
            return "";
        }

        String extension;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver contentResolver = context.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            extension = mime.getExtensionFromMimeType(contentResolver.getType(uri));
        } else {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }

        return extension;
    }

    /**
     * File.length reports 0 for a missing file, and any exception also yields 0, so 0 does not
     * distinguish an empty file from an absent one.
     */
    public static long getFileLength(String filePath) {
        try {
            File file = new File(filePath);
            return file.length();//字节数
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Reads OpenableColumns.SIZE from the first row the provider returns for the Uri. A null
     * cursor, missing column, empty result or other exception leaves the result at 0; any cursor
     * obtained is closed in finally.
     */
    public static long getUriFileSize(Context context, Uri uri) {
        Cursor returnCursor = null;
        long size = 0;
        try {
            returnCursor = context.getContentResolver().query(uri, null, null, null, null);
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            returnCursor.moveToFirst();
            size = returnCursor.getLong(sizeIndex);
        } catch (Exception ex) {
        } finally {
            if (returnCursor != null) {
                returnCursor.close();
            }
        }
        return size;
    }

}
