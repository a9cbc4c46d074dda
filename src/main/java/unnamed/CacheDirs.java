/*
 * Resolves and creates the app's cache directories. When external storage is mounted and write
 * permission is granted, it uses a folder under the external cache root; otherwise it uses the
 * internal cache directory. getDir is the common path, and getResourceDir and getImageDir build on
 * it. clearCache and getDirSize walk the resulting tree recursively. Each getter creates its
 * directory as a side effect, so callers normally receive a path that already exists.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class CacheDirs
{
    /**
     * getResourceDir creates the directory if it is missing before deletion starts. Files and
     * subdirectories go first, then the directory itself if it ends up empty.
     */
    public static void clearCache(Context context) {
        deleteRecursively(getResourceDir(context));
    }

    public static File getResourceDir(Context context) {
        return getDir(context, "resources");
    }

    public static File getImageDir(Context context) {
        return subDir(getResourceDir(context), "images");
    }

    /**
     * The mkdirs result is ignored, so the returned File may not exist if creation failed.
     */
    private static File subDir(File base, String name) {
        File dir = new File(base, name);
        dir.mkdirs();
        return dir;
    }

    /**
     * Returns null only when the directory was absent and mkdirs failed; an existing directory is
     * returned as is.
     */
    public static File getPicturesDir(){
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if(!file.exists()){
            boolean isSuccess = file.mkdirs();
            if(!isSuccess)
                return null;
        }
        return file;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The external branch is tried first. getExternalDir returns null when its directory or its
     * .nomedia marker cannot be made, and that falls through to context.getCacheDir(). Example:
     * with subdir "resources" and storage unmounted, the result is the internal cache directory
     * plus "/resources".
     */
    public static File getDir(Context context, String subdir) {
         File appCacheDir = null;
        if (isExternalStorageMounted() &&
            PermissionUtils.hasPermission(context,
                                                          Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            appCacheDir = getExternalDir(context, subdir);
        }
        if (appCacheDir == null) {
            appCacheDir = new File(context.getCacheDir(), subdir);
        }
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }

    private static File getExternalCacheRoot(Context context) {
        File appCacheRoot = null;
        appCacheRoot = new File(context.getExternalCacheDir(), "example_app");

        if (!appCacheRoot.exists()) {
            appCacheRoot.mkdirs();
        }
        return appCacheRoot;
    }
    /**
     * Only a newly created directory gets a .nomedia file; an existing one is returned unchecked.
     * A failure in mkdirs or createNewFile, or an IOException, yields null so that getDir falls
     * back to internal storage.
     */
    private static File getExternalDir(Context context, String subdir) {
        File appCacheDir = null;
        File appCacheRoot = getExternalCacheRoot(context);
        appCacheDir = new File(appCacheRoot, subdir);

        if (!appCacheDir.exists()) {
            if (appCacheDir.mkdirs()) {
                    File nomediaDir;
                    try {
                        nomediaDir = new File(appCacheDir, ".nomedia");
                        if (!nomediaDir.createNewFile()) {
                            appCacheDir = null;
                        }
                    } catch (IOException e) {
                        Logger.warn("Can't create \".nomedia\" file in application external cache directory");
                         appCacheDir = null;
                    }
                } else {
                    Logger.debug("Unable to create external cache directory");
                    appCacheDir = null;
                }
        }

        return appCacheDir;
    }

    /**
     * Whole megabytes, rounded down by integer division: 1572864 bytes gives 1, and anything under
     * 1048576 bytes gives 0.
     */
    public static long getDirSize(File dir) {
        return bytesToMb(computeSize(dir));
    }

    private static long computeSize(File dir) {
        if(!dir.exists())
        {
            return 0l;
        }
        long dirSize=0;
        // listFiles returns null on an I/O error; such a directory then counts as 0 bytes.
        File[] files=dir.listFiles();
        if(files!=null)
            for(int i=0;i<files.length;i++) {
                if(files[i].isDirectory()) {
                    dirSize+=computeSize(files[i]);
                } else {
                    dirSize+=files[i].length();
                }
            }
        return dirSize;
    }

    private static long bytesToMb(long size) {
        return size / (1024 * 1024);
    }

    /**
     * Depth-first: children are removed before the directory's own delete is attempted. Exceptions
     * are printed, not rethrown, so clearCache never fails.
     */
    private static void deleteRecursively(File dir) {
         try {
             if (dir == null) {
                 return;
             }
             if (dir.exists() && dir.isDirectory()) {
                 File[] files = dir.listFiles();
                if(files!=null) {
                    if (files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            deleteRecursively(files[i]);
                        }
                    }
                    // Lists again after the children are processed, so a directory whose child
                    // could not be deleted is kept.
                    if (dir.listFiles().length == 0) {
                        dir.delete();
                    }
                }
             } else if (dir.isFile()) {
                 dir.delete();
             }
         } catch (Exception e) {
             e.printStackTrace();
         }

     }
}
