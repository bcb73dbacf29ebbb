package com.lorvero.hm.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;

/**
 * Omni-purpose cache utilities
 */
public class CacheUtils {

	private static final String WRITE_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

	/**
	 * Clear application's internal cache directory
	 * 
	 * @param context
	 *            application context
	 */
	public static void clearCacheDirectory(Context context) {
		FileUtils.delete(context.getCacheDir());
	}
	
	/**
	 * Unlike clearCacheDirectory, this goes through getCacheDirectory, so a null getCacheDir()
	 * still resolves to the /data/data fallback path.
	 */
	public static void clearCacheDir(Context context) {
		FileUtils.delete(getCacheDirectory(context));
	}

	/**
	 * Clear application's internal databases folder
	 * 
	 * @param context
	 *            application context
	 */
	public static void clearDatabases(Context context) {
		File db = new File("/data/data/" + context.getPackageName() + "/databases");
		FileUtils.delete(db);
	}

	/**
	 * Clear application's preferences
	 * 
	 * @param context
	 *            application context
	 */
	public static void clearSharedPrefs(Context context) {
		File pref = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
		FileUtils.delete(pref);
	}

	/**
	 * Clear particular database
	 * 
	 * @param context
	 *            application context
	 * @param name
	 *            database name
	 */
	public static void clearDatabase(Context context, String name) {
		context.deleteDatabase(name);
	}
	
	/**
	 * Clear application files folder such as files created by
	 * {@link Context#openFileOutput(String, int)}
	 * 
	 * @param context
	 *            application context
	 */
	public static void clearFilesDir(Context context) {
		FileUtils.delete(context.getFilesDir());
	}

	/**
	 * Clear application's external cache directory if external storage is mounted
	 * 
	 * @param context
	 *            application context
	 */
	public static void clearExternalCacheDir(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			FileUtils.delete(context.getExternalCacheDir());
		}
	}

	/**
	 * Clear custom external cache
	 * 
	 * @param context
	 *            application context
	 */
	public static void clearCustomExternalCache(Context context) {
		// getExternalCacheDirectory yields null when storage is unmounted or the write permission
		// is missing, and that null is passed straight to FileUtils.delete.
		FileUtils.delete(getExternalCacheDirectory(context));
	}

	/**
	 * Clear the given path
	 * 
	 * @param cachePath
	 *            full path to cache folder
	 */
	public static void clearPath(String cachePath) {
		FileUtils.delete(new File(cachePath));
	}

	/**
	 * Clear caches, databases, preferences, files and the given paths in one call
	 * 
	 * @param context
	 *            application context
	 */
	public static void clearAll(Context context, String... pathsToClear) {
		// Image loader caches and the custom external cache are not part of this sequence; call
		// clearImageCaches and clearCustomExternalCache separately.
		clearCacheDirectory(context);
		clearExternalCacheDir(context);
		clearDatabases(context);
		clearSharedPrefs(context);
		clearFilesDir(context);

		// With no paths, only the application folders are cleared. A null element throws, because
		// new File(null) rejects it.
		for (String paths : pathsToClear) {
			clearPath(paths);
		}

	}

	/**
	 * clear image loader caches
	 */
	public static void clearImageCaches() {

		ImageLoader loader = ImageLoader.getInstance();
		loader.clearMemoryCache();
		loader.clearDiscCache();

	}

	/**
	 * Returns application's internal cache directory, or
	 * <i>"/data/data/[app_package_name]/cache/"</i> if the system does not define one
	 * 
	 * @param context
	 *            Application context
	 * @return Cache {@link File directory}
	 */
	public static File getCacheDirectory(Context context) {

		File appCacheDir = context.getCacheDir();
		if (appCacheDir == null) {
			appCacheDir = context.getCacheDir();
		}

		// Reached only when the system reports no cache directory; the package path is then
		// assumed and a warning is logged.
		if (appCacheDir == null) {
			String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";

			L.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);

			appCacheDir = new File(cacheDirPath);
		}

		return appCacheDir;
	}

	/**
	 * Returns null unless external storage is mounted and WRITE_EXTERNAL_STORAGE is granted, so
	 * callers must handle null.
	 */
	public static File getExternalCacheDirectory(Context context) {

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& hasStoragePermission(context)) {
			return createExternalCacheDirectory(context);
		} else {
			return null;
		}
	}

	public static double getCacheDirSize(Context context) {

		File cache = getCacheDirectory(context);

		return FileUtils.getSize(cache);

	}

	public static double getExternalCacheSize(Context context) {
		// This is null when storage is unmounted or permission is missing, and it is passed on to
		// FileUtils.getSize.
		File external = getExternalCacheDirectory(context);
		return FileUtils.getSize(external);
	}

	private static boolean hasStoragePermission(Context context) {
		int permission = context.checkCallingOrSelfPermission(WRITE_STORAGE_PERMISSION);
		return permission == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Builds <external storage>/Android/data/<package>/cache. The .nomedia file keeps the media
	 * scanner from indexing cached images.
	 */
	private static File createExternalCacheDirectory(Context context) {

		File appCacheDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
		appCacheDir = new File(new File(appCacheDir, context.getPackageName()), "cache");

		// An existing directory is returned without checking for .nomedia. A failure to create
		// that file is only logged and the directory is still returned.
		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {
				L.w("Unable to create external cache directory");
				return null;
			}
			try {
				new File(appCacheDir, ".nomedia").createNewFile();
			} catch (IOException e) {
				L.i("Can't create \".nomedia\" file in application external cache directory");
			}
		}

		return appCacheDir;
	}
}
