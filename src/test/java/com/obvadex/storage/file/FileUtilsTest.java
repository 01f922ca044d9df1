/*
 * Tests the cached library file and the id generator. extractAssetFile writes an asset to a file,
 * and writeInfo records that file's path, a version and an MD5 in the properties file under the
 * cache root. getValidCacheInfo must return the entry when the checksum matches, and otherwise
 * return null and delete the file. The last test checks UniqueIdGenerator.
 */
package com.obvadex.storage.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obvadex.ads.util.UniqueIdGenerator;
import com.obvadex.storage.CacheConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void writeInfo(File lib, String md5) throws Exception {
        Properties props = new Properties();
        props.setProperty(CacheConstants.KEY_PATH, lib.getAbsolutePath());
        // The recorded version is one above FileUtils.cacheVersion.
        props.setProperty(CacheConstants.KEY_VERSION, "" + (FileUtils.cacheVersion + 1));
        props.setProperty(CacheConstants.KEY_MD5, md5);
        FileOutputStream out = new FileOutputStream(new File(FileUtils.getCacheRootDir(app), CacheConstants.INFO_FILE_NAME));
        props.store(out, null);
        out.close();
    }

    @Test
    public void extractedAssetWithMatchingChecksumIsValid() throws Exception {
        File lib = FileUtils.extractAssetFile(app);
        assertTrue(lib.length() > 0);
        // The checksum recorded is the one computed from the extracted file, so the entry must be
        // accepted with the same path.
        writeInfo(lib, FileUtils.computeMd5(lib));
        assertEquals(lib.getAbsolutePath(), FileUtils.getValidCacheInfo(app).path);
    }

    @Test
    public void wrongChecksumIsInvalidAndDropsTheFile() throws Exception {
        File lib = FileUtils.extractAssetFile(app);
        // A well-formed 32-hex-digit checksum that does not match the file.
        writeInfo(lib, "0123456789abcdef0123456789abcdef");
        assertNull(FileUtils.getValidCacheInfo(app));
        assertFalse(lib.exists());
    }

    @Test
    public void generatedIdsDifferAndHave32HexDigits() {
        String first = UniqueIdGenerator.generateId();
        String second = UniqueIdGenerator.generateId();
        // Lowercase hex only, exactly 32 digits, and two calls in a row must differ.
        assertTrue(first, first.matches("[0-9a-f]{32}"));
        assertNotEquals(first, second);
    }
}
