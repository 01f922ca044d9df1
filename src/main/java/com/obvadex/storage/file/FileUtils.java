/*
 * Manages a versioned on-disk cache file. It picks a base directory, copies a bundled asset into a
 * per-version subdirectory, and reads a properties file that describes another cached copy.
 * getValidCacheInfo accepts that copy only when its version is above cacheVersion, the file exists
 * and its MD5 matches the recorded hash; a hash mismatch deletes the file. extractAssetFile writes
 * the bundled copy under cacheVersion. Most helpers log and swallow errors, returning empty
 * Properties, zero or null rather than throwing.
 */
package com.obvadex.storage.file;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.obvadex.storage.CacheConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import java.util.UUID;

public class FileUtils {

    /**
     * Lower-case hex digits, indexed by a 4-bit nibble value in appendHex.
     */
    public static char[] HEX_DIGITS =
            {
                    '0',
                    '1',
                    '2',
                    '3',
                    '4',
                    '5',
                    '6',
                    '7',
                    '8',
                    '9',
                    'a',
                    'b',
                    'c',
                    'd',
                    'e',
                    'f'
            };

    public static com.obvadex.storage.file.FileUtils.CacheInfo readCacheInfo(Context context) {
        com.obvadex.storage.file.FileUtils.CacheInfo info = new com.obvadex.storage.file.FileUtils.CacheInfo();
        Properties props = loadProperties(new File(getCacheRootDir(context), CacheConstants.INFO_FILE_NAME).getAbsolutePath());
        info.path = props.getProperty(CacheConstants.KEY_PATH, "");
        try
        {
            // A missing version key falls back to cacheVersion; a non-numeric value is caught and
            // leaves version at 0, which makes isInvalid true.
            info.version = Integer.valueOf(props.getProperty(CacheConstants.KEY_VERSION, cacheVersion + ""));
        } catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
        info.md5 = props.getProperty(CacheConstants.KEY_MD5, "");
        return info;
    }

    public static long getExternalAvailableSize() {
        long availableBlocks = 0L;
        if (isExternalStorageMounted())
        {
            try
            {
                StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                // Casting to long before multiplying avoids int overflow: 1,000,000 blocks of 4096
                // bytes is about 4.1e9, beyond int range. Unmounted storage or any failure yields
                // 0.
                availableBlocks = (long) statfs.getAvailableBlocks() * (long) statfs.getBlockSize();
            } catch (Exception err)
            {
                err.printStackTrace();
            }
        }
        return availableBlocks;
    }

    public static final class CacheInfo
    {
        public String path;
        public int version;
        public String md5;

        public boolean isInvalid()
        {
            // The default instance, with version 0 and null strings, is invalid on all three
            // checks.
            return this.version <= 0 || TextUtils.isEmpty(this.md5) || TextUtils.isEmpty(this.path);
        }
    }

    public static File getCacheRootDir(Context context)
    {
        // Creates the directory because getAppFilesDir only makes it on the internal-storage
        // branch.
        File root = getAppFilesDir(context);
        if (!root.exists())
        {
            root.mkdirs();
        }
        return root;
    }

    public static File getVersionedFile(Context context, int version)
    {
        // Each version gets its own numbered subdirectory, for example version 59 gives the cache
        // dir, then 59, then CACHE_FILE_NAME, so files for different versions never overwrite each
        // other.
        File verdir = new File(getAppFilesDir(context), version + "");
        if (!verdir.exists())
        {
            verdir.mkdirs();
        }
        return new File(verdir, CacheConstants.CACHE_FILE_NAME);
    }

    // These two host apps keep the cache on external storage when possible; all others use the internal files dir.
    public static File getAppFilesDir(Context context) {
        if (context.getPackageName().equals("com.renren.mobile.android") || context
                .getPackageName()
                .contains("com.obvadex.firsthot")) {
            File storage = getStorageDir(context);
            return new File(storage, CacheConstants.CACHE_DIR_NAME);
        }
        File dir = new File(context.getFilesDir().getAbsolutePath(), CacheConstants.CACHE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getStorageDir(Context context) {
        File cacheFile = null;
        // External storage is used only with write permission, a successful probe directory and
        // more than 30 MiB free; otherwise the app cache directory is returned.
        boolean hasPermission = context.getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            File outFilesDir = checkWritableDir(new File(Environment.getExternalStorageDirectory().getPath()));
            if (outFilesDir == null || hasEnoughExternalSpace()) {
                cacheFile = outFilesDir;
            }
        }
        return cacheFile == null ? context.getCacheDir() : cacheFile;
    }

    public static File extractAssetFile(Context context)
    {
        File lib = null;
        InputStream in = null;
        try {
            lib = getVersionedFile(context, cacheVersion);
            in = context.getAssets().open(CacheConstants.ASSET_DIR + "/" + CacheConstants.CACHE_FILE_NAME);
            // An existing file whose length differs from in.available() is replaced; equal sizes
            // count as already extracted, with no content check.
            if (lib.exists() && lib.length() != in.available()) {
                lib.delete();
            }
            if (!lib.exists()) {
                // copyStream closes both streams, so only the else branch needs its own close.
                copyStream(in, new FileOutputStream(lib));
            } else {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            lib = null;
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return lib;
    }

    /**
     * Errors are logged and leave properties partly filled or unchanged; the stream is closed in
     * every case.
     */
    public static void fillProperties(Properties properties, File file)
    {
        InputStream in = null;
        try
        {
            in = new FileInputStream(file);
            properties.load(in);
        } catch (Throwable ex)
        {
            ex.printStackTrace();
        } finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Properties loadProperties(String path)
    {
        return loadProperties(new File(path));
    }

    public static Properties loadProperties(File file)
    {
        Properties properties = new Properties();

        try
        {
            // Creates the file and any missing parent directories when absent, which yields an
            // empty Properties.
            if (!file.exists())
            {
                if (!file.getParentFile().exists())
                {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            fillProperties(properties, file);
        } catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }

        return properties;
    }

    public static String bytesToHex(byte[] bytes)
    {
        return bytesToHex( bytes, 0, bytes.length );
    }

    public static String bytesToHex(byte[] bytes, int offset, int length)
    {
        StringBuffer buffer = new StringBuffer(length * 2);
        // Encodes bytes from offset up to offset plus length as two digits per byte, so the buffer
        // size is exact.
        int end = offset + length;

        for (int i = offset; i < end; ++i)
        {
            appendHex(bytes[i], buffer);
        }

        return buffer.toString();
    }

    public static void appendHex(byte b, StringBuffer buffer)
    {
        // Masking before shifting drops the sign extension of negative bytes: b = -1 (0xff) gives
        // (0xf0 >> 4) = 15 and 0x0f = 15, so "ff".
        buffer.append(HEX_DIGITS[(b & 0xf0) >> 4]).append(HEX_DIGITS[b & 0xf]);
    }

    public static MessageDigest md5Digest;

    static
    {
        try
        {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
    }

    public static String computeMd5(String path) throws IOException
    {
        return computeMd5(new File(path));
    }

    public static String computeMd5(File file) throws IOException
    {
        FileInputStream in = null;

        try
        {
            in = new FileInputStream(file);
            // Maps the whole file read-only; digest() also resets the shared digest for the next
            // call and yields 16 bytes, so 32 hex characters.
            MappedByteBuffer buf = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            md5Digest.update(buf);
            return bytesToHex(md5Digest.digest()  );
        } finally
        {
            if (in != null)
            {
                in.close();
            }
        }
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException
    {
        try
        {
            // Copies in 1 KB chunks until read returns -1, then closes both streams even on
            // failure, so callers must not reuse them.
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, n);
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    // Returns the directory if a probe subdirectory can be created in it, otherwise null.
    public static File checkWritableDir(File dir)
    {
        // A random UUID name avoids clashing with real entries; the absolute directory is returned
        // only if mkdirs succeeded.
        File outFile = null;
        File test = new File(dir, UUID.randomUUID() + "");

        if (test.exists())
        {
            test.delete();
        }

        if (test.mkdirs())
        {
            test.delete();
            outFile = dir.getAbsoluteFile();
        }

        return outFile;
    }

    public static int cacheVersion = 59;

    public static boolean hasEnoughSpace(long required)
    {
        return getExternalAvailableSize() > required;
    }

    public static boolean hasEnoughExternalSpace()
    {
        // Requires strictly more than 31,457,280 bytes free on external storage.
        return hasEnoughSpace(30 * 1024 * 1024);
    }

    public static com.obvadex.storage.file.FileUtils.CacheInfo getValidCacheInfo(Context context)
    {
        com.obvadex.storage.file.FileUtils.CacheInfo info = readCacheInfo(context);
        if (!info.isInvalid())
        {
            File lib = new File(info.path);
            // Every rejection, including an invalid record or a failed hash, ends with null.
            if (info.version > cacheVersion && lib.exists())
            {
                try {
                    String md5 = computeMd5(lib);
                    if (info.md5.equals(md5)) {
                        return info;
                    }
                    lib.delete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return null;
    }


    public static boolean isExternalStorageMounted()
    {
        boolean mounted = false;
        try
        {
            // Only MEDIA_MOUNTED counts; read-only mounts and any exception report false.
            mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return mounted;
    }
}
