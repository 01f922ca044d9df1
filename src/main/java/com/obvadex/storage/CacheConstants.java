/*
 * The KEY_ constants name entries in the properties file given by INFO_FILE_NAME. The cache
 * directory and the asset directory share one name.
 */
package com.obvadex.storage;

/**
 * Names of the cached SDK file, its info file and the asset it is first copied from.
 */
public class CacheConstants {
    public static final String INFO_FILE_NAME = "cache_info.properties";
    public static final String KEY_PATH = "path";
    public static final String KEY_VERSION = "version";
    public static final String KEY_MD5 = "md5";
    public static final String CACHE_FILE_NAME = "dn_cache.dat";
    public static final String CACHE_DIR_NAME = "dn_cache";
    public static final String ASSET_DIR = "dn_cache";
}
