package com.cyriria.mutil.task.bitupdate;

/**
 * Outcome of an install task: a code (0 is success) with the app's name and package, which the
 * listener shows. Codes: SUCCESS, INSTALL_FAILED (= Status.FAILED), DOWNLOAD_FAILED,
 * Status.NOT_WECHAT and Status.UNSUPPORTED (a WeChat-only task given another package).
 */
public class InstallResult {

    public static final int SUCCESS = 0;
    public static final int INSTALL_FAILED = 1;
    public static final int DOWNLOAD_FAILED = 2;

    public static final class Status {
        public static final int FAILED = INSTALL_FAILED;
        public static final int NOT_WECHAT = 3;
        public static final int UNSUPPORTED = 4;

        private Status() {
        }

        public static int success() {
            return SUCCESS;
        }

        public static int failure() {
            return FAILED;
        }
    }

    private final int code;

    private final String appName;

    private final String pkgName;

    public InstallResult(int code, String appName, String pkgName) {
        this.code = code;
        this.appName = appName;
        this.pkgName = pkgName;
    }

    public int getCode() {
        return code;
    }

    public String getAppName() {
        return appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
