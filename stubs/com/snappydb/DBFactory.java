// Stand-in for SnappyDB (com.snappydb.DBFactory), whose real store is native code that cannot run
// here: the database keeps one file per key (the file's name is the key's UTF-8 bytes in hex, its
// content the value in UTF-8) in the folder "snappydb" under the app's files folder, so values
// outlive open/close and the process.
package com.snappydb;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DBFactory {
    private static final Object LOCK = new Object();

    private DBFactory() {
    }

    /**
     * Only this form of open is here; SnappyDB's DBFactory also has overloads that take a database
     * name or a folder path.
     */
    public static DB open(Context context) throws SnappydbException {
        File folder = new File(context.getFilesDir(), "snappydb");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new SnappydbException("cannot create the database folder " + folder);
        }
        return new FileDB(folder);
    }

    private static final class FileDB implements DB {
        private final File folder;
        private boolean open = true;

        FileDB(File folder) {
            this.folder = folder;
        }

        private File file(String key) throws SnappydbException {
            if (!open) {
                throw new SnappydbException("the database is closed");
            }
            if (key == null || key.isEmpty()) {
                throw new SnappydbException("the key must not be empty");
            }
            StringBuilder name = new StringBuilder();
            for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(folder, name.toString());
        }

        @Override
        public void put(String key, String value) throws SnappydbException {
            if (value == null) {
                throw new SnappydbException("the value must not be null");
            }
            File file = file(key);
            synchronized (LOCK) {
                File temp = new File(folder, file.getName() + ".tmp");
                try {
                    OutputStream out = new FileOutputStream(temp);
                    try {
                        out.write(value.getBytes(StandardCharsets.UTF_8));
                    } finally {
                        out.close();
                    }
                    if (!temp.renameTo(file)) {
                        throw new IOException("cannot rename " + temp + " to " + file);
                    }
                } catch (IOException e) {
                    throw new SnappydbException("cannot store " + key, e);
                }
            }
        }

        @Override
        public String get(String key) throws SnappydbException {
            File file = file(key);
            synchronized (LOCK) {
                if (!file.isFile()) {
                    throw new SnappydbException("NotFound: " + key);
                }
                try {
                    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new SnappydbException("cannot read " + key, e);
                }
            }
        }

        @Override
        public boolean exists(String key) throws SnappydbException {
            File file = file(key);
            synchronized (LOCK) {
                return file.isFile();
            }
        }

        @Override
        public void del(String key) throws SnappydbException {
            File file = file(key);
            synchronized (LOCK) {
                if (file.isFile() && !file.delete()) {
                    throw new SnappydbException("cannot delete " + key);
                }
            }
        }

        @Override
        public void close() throws SnappydbException {
            open = false;
        }
    }
}
