package com.cyriria.data.model.backupdata;

/**
 * Pairs a package name with a user ID; both public fields are set directly with no checks.
 */
public class BackupItem {
    public String pkgName;                    // 应用包名
    public int userId;                        // 用户ID

    @Override
    public String toString() {
               return "BackupItem{" +
                       "pkgName='" + pkgName + '\'' +
                       ", userId=" + userId +
                       '}';
           }
}
