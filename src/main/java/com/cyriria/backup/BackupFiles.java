package com.cyriria.backup;

import android.os.Environment;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.cyriria.mutil.core.env.VEnvironment;

import java.io.File;

/**
 * Backups live under the virtual backup directory, in one folder per backup id.
 */
public class BackupFiles {

    /**
     * Status codes for backupApp and restoreApp. backupApp returns SUCCESS or EXTERNAL_NO_MOUNT;
     * restoreApp also returns ERROR when the backup holds no data for the user and package.
     */
    public static class BackupResult{
        public static int SUCCESS = 0;
        public static int EXTERNAL_NO_MOUNT = 1;
        public static int ENGINE_64_NOT_INSTALL = 2;
        public static int ERROR = -1;
    }

    private static String FACE_DETECT = "face_detect";

    private static String MICRO_MSG = "MicroMsg";

    private static String NO_BACKUP = "no_backup";

    private static String SHARED_PREFS = "shared_prefs";

    private static String DATABASES = "databases";

    /**
     * Returns the folder for this backup id and creates it if it is absent.
     */
    public static File getBackupFile(long backupId){
        File backupRootDir = getBackupRootDir(backupId);
        FileUtils.createOrExistsDir(backupRootDir);
        return backupRootDir;
    }

    /**
     * Creates ".backupdata" inside the backup folder. getInitFile gives the same path
     * without creating anything.
     */
    public static File getBackupFilePath(long backupId){
        File file = new File(getBackupFile(backupId),".backupdata");
        FileUtils.createOrExistsFile(file);
        return file;
    }


    public static File getInitFile(long backupId){
        return new File(getBackupRootDir(backupId),".backupdata");
    }

    public static void deleteBackup(long backupId){
        FileUtils.delete(getBackupRootDir(backupId));
    }

    private static File getBackupRootDir(long backupId){
        return new File(VEnvironment.getBackupDirectory(),String.valueOf(backupId));
    }

    /**
     * Copies the package data for this user into <backupRoot>/<backupId>/<userId>/<packageName>.
     * is64 picks the 64-bit data tree, so it must match the value later passed to restoreApp.
     */
    public static int backupApp(long backupId,String packageName,int userId,boolean is64){
        // Nothing is copied while external storage is not mounted.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return BackupResult.EXTERNAL_NO_MOUNT;
        }

        File packageDir;
        if (is64){
            packageDir = VEnvironment.getDataUserPackageDirectory64(userId,packageName);
        }else{
            packageDir = VEnvironment.getDataUserPackageDirectory(userId,packageName);
        }

        File backupDir = new File(getBackupRootDir(backupId),userId + "/" +  packageName);

        FileUtils.createOrExistsDir(backupDir);

        FileUtils.copy(packageDir, backupDir);
        return BackupResult.SUCCESS;
    }

    private static void copyData(File fromDir, File toDir, String fileName) {
        FileUtils.copy(
                fromDir.getAbsolutePath() + "/" + fileName,
                toDir.getAbsolutePath() + "/" + fileName);
    }

    /**
     * Replaces the package data with the backup copy from the same path layout that backupApp
     * writes.
     */
    public static int restoreApp(long backupId,String packageName,int userId,boolean is64){
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return BackupResult.EXTERNAL_NO_MOUNT;
        }

        File packageDir;
        if (is64){
            packageDir = VEnvironment.getDataUserPackageDirectory64(userId,packageName);
        }else{
            packageDir = VEnvironment.getDataUserPackageDirectory(userId,packageName);
        }

        File oldDataFile = new File(getBackupRootDir(backupId),userId + "/" +  packageName);
        if (!oldDataFile.isDirectory()) {
            return BackupResult.ERROR;
        }

        // The target is emptied before copying, so files that are not in the backup do not survive
        // the restore.
        FileUtils.deleteAllInDir(packageDir);

        Log.e("MJCustomLog","copy File: " + oldDataFile);
        Log.e("MJCustomLog","to File: " + packageDir);
        FileUtils.copy(oldDataFile,packageDir);

        return BackupResult.SUCCESS;
    }

    private static void deleteData(File dir, String name) {
        FileUtils.delete(new File(dir, name));
    }

}
