// Stand-in for the virtual-app engine's install result (com.cyriria.mutil.core, not served).
package com.cyriria.mutil.core.communication;

/** Outcome of installing or updating a package in the engine; resultCode 0 is success. */
public final class VAppInstallerResult {
    public static final int SUCCESS = 0;
    /** A "package:" URI names a package the phone doesn't have. */
    public static final int PACKAGE_NOT_FOUND = 1;
    /** The APK file is missing. */
    public static final int FILE_NOT_FOUND = 2;
    /** The APK can't be read as a package. */
    public static final int PARSE_FAILED = 3;
    /** The host policy doesn't allow this package. */
    public static final int NOT_ALLOWED = 4;
    /** An update of a package the engine doesn't hold. */
    public static final int NOT_INSTALLED = 5;
    /** Copying the APK into the engine failed. */
    public static final int COPY_FAILED = 6;
    /** The URI is neither a "package:" nor a file URI. */
    public static final int UNSUPPORTED_URI = 7;

    public final int resultCode;
    public final String packageName;

    public VAppInstallerResult(int resultCode, String packageName) {
        this.resultCode = resultCode;
        this.packageName = packageName;
    }

    public boolean isSuccess() {
        return resultCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "VAppInstallerResult{" + packageName + ", code=" + resultCode + "}";
    }
}
