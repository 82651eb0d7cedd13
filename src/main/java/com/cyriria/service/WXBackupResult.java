/*
 * Carries an integer status code and a user-facing message for backup, restore and install
 * outcomes, created through static factory methods. Code 0 means success with an empty message.
 * The error factories use small fixed codes or the separate 64-bit plugin code, so callers can
 * compare getCode against the public constants.
 */
package com.cyriria.service;

public class WXBackupResult {

    public static final int CODE_SUCCESS = 0;

    /**
     * Lies well outside the 1–6 range of the other errors, so callers can single out the 64-bit
     * plugin case.
     */
    public static final int CODE_NEED_INSTALL_64_ENGING = 34166;

    private int code;

    private String msg;

    public WXBackupResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * 备份还原成功！
     */
    public static WXBackupResult success() {
        return new WXBackupResult(CODE_SUCCESS, "");
    }

    /**
     * 还未安装微信！
     */
    public static WXBackupResult errorWXNoIntall() {
        return new WXBackupResult(1, "还未安装微信");
    }

    /**
     * 备份文件时出错！
     */
    public static WXBackupResult errorBackup() {
        return new WXBackupResult(2, "备份文件时出错，请检查存储空间是否足够！");
    }

    /**
     * 无法找个备份文件！
     */
    public static WXBackupResult errorRestoreNoFindInit() {
        return new WXBackupResult(3, "无法找个备份文件！");
    }

    /**
     * 微信已经进行了稳定安装！
     */
    public static WXBackupResult errorInstallInApp() {
        // Shares code 4 with errorInstallInAppWithRestore; only the message tells backup from
        // restore.
        return new WXBackupResult(4, "微信已经进行了稳定安装，无需进行数据备份！");
    }

    /**
     * 微信已经进行了稳定安装！
     */
    public static WXBackupResult errorInstallInAppWithRestore() {
        return new WXBackupResult(4, "微信已经进行了稳定安装，无需进行数据还原！");
    }

    /**
     * 检测到您安装的是微信64位的，需要安装64位插件！
     */
    public static WXBackupResult errorNeed64Engine() {
        return new WXBackupResult(CODE_NEED_INSTALL_64_ENGING, "检测到您的微信是64位的，需要安装64位插件！");
    }

    /**
     * 微信安装失败！
     */
    public static WXBackupResult errorInstallFailed() {
        return new WXBackupResult(5, "微信安装失败！");
    }

    /**
     * 恢复数据出错！
     */
    public static WXBackupResult errorRestoreFailed() {
        return new WXBackupResult(6, "恢复数据出错！");
    }

}
