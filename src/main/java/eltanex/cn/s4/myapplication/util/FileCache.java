/*
 * Stores objects and raw bytes in files and deletes directory trees. Objects are Java-serialized
 * under a key with saveObject and read back with getObject. Every I/O failure is printed and
 * becomes a null result or a silent no-op, so callers never see an exception. The shared instance
 * exists only for deleteFolderFile, the one non-static method. Every stream is closed through
 * closeQuietly.
 */
package eltanex.cn.s4.myapplication.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Objects are Java-serialized into app-private files named by their key.
 */
public class FileCache {
    private static final FileCache instance = new FileCache();

    public static FileCache getInstance() {
        return instance;
    }

    /**
     * Returns null both when no file exists for the key and when reading or deserializing fails. A
     * null result cannot tell a missing entry from an unreadable one.
     */
    public static Object getObject(Context context, String key) {
        if (!context.getFileStreamPath(key).exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(context.openFileInput(key));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static void saveObject(Context context, String key, Object value) {
        ObjectOutputStream out = null;
        try {
            // MODE_PRIVATE replaces any earlier file stored under the same key.
            out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE));
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Creates any missing parent directories first, then writes the bytes. The File is returned
     * even when the write failed.
     */
    public static File getFileFromBytes(byte[] bytes, String path) {
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        return file;
    }

    /**
     * Deletes depth-first. Children are always removed, and path itself is removed when
     * deleteThisPath is true or when path is a plain file rather than a directory.
     */
    public void deleteFolderFile(String path, boolean deleteThisPath) {
        if (StringUtil.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Passing true makes each subdirectory disappear once its own contents are gone.
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * Close failures are only printed, so they never replace the caller's result.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
