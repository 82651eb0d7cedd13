package com.cyriria.backup;

/**
 * Pairs a package name with a user ID; both public fields are set with no checks.
 */
public class BackupItem {
    public String packageName;                // 应用包名
    public int userId;                        // 用户ID

    public BackupItem(String packageName, int userId) {
        this.packageName = packageName;
        this.userId = userId;
    }

    @Override
    public String toString() {
               return "BackupItem{" +
                       "packageName='" + packageName + '\'' +
                       ", userId=" + userId +
                       '}';
           }
}
