/*
 * Base for the Robolectric tests: before each test it wipes target/storage, points the shadowed
 * external storage there and sets the two folder fields, in which tests then create files with
 * file().
 */
package com.allero.statussaver;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Gives each test the same, empty external storage, with the statuses folder and Status Saver
 * under it: the FileProvider keeps the first root it resolves for the whole run, so the storage may
 * not move from test to test.
 */
public abstract class WithStorage {

    protected File statuses;
    protected File saved;

    @Before
    public void emptyStorage() throws Exception {
        File storage = new File("target/storage").getAbsoluteFile();
        FileUtils.deleteDirectory(storage);
        storage.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        statuses = new File(storage, "WhatsApp/Media/.Statuses");
        saved = new File(storage, "Status Saver");
    }

    /** A small file in folder, last modified at time. */
    protected File file(File folder, String name, long time) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        // The contents are the name's bytes, so no file is empty.
        Files.write(file.toPath(), name.getBytes());
        // The time is in milliseconds since the epoch; tests give distinct times to order files.
        file.setLastModified(time);
        return file;
    }
}
