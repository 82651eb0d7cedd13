/*
 * Pairs an int result code with a user-facing message for install, backup and restore steps.
 * Static factories give each outcome a fixed code and text, and callers read them back through
 * getCode and getMessage.
 */
package com.cyriria.mutil.task.bitupdate;

public class VaResult {

    /**
     * No setter exists, so code and message stay as the constructor set them.
     */
    private int code;

    private String message;

    public static final int CODE_NONE = 0;
    public static final int CODE_WECHAT_64BIT = 34166;

    public VaResult(int code, String message){
        this.code = code;
        this.message = message;
    }

    public static VaResult wechatNotInstalled(){
        return new VaResult(1, "还未安装微信");
    }

    public static VaResult backupStorageError(){
        return new VaResult(2, "备份文件时出错，请检查存储空间是否足够！");
    }

    public static VaResult backupFileNotFound(){
        return new VaResult(3, "无法找个备份文件！");
    }

    public static VaResult wechatAlreadyStable(){
        return new VaResult(4, "微信已经进行了稳定安装，无需进行数据备份！");
    }

    public static VaResult wechatRestoreNotNeeded(){
        return new VaResult(5, "微信已经进行了稳定安装，无需进行数据还原！");
    }

    public static VaResult wechatInstallFailed(){
        return new VaResult(6, "微信安装失败！");
    }

    public static VaResult restoreFailed() {
        return new VaResult(7, "恢复数据出错！");
    }

    public static VaResult createVaUserError() {return new VaResult(8, "创建Va User失败");  }

    public static VaResult pluginNotStartedError() {
        return new VaResult(9, "检测到插件并未启动，请到主界面，手动点击启动插件！");
    }

    /**
     * noError uses CODE_NONE with an empty message. The failure factories use codes 1 to 9, and
     * wechat64BitRequired uses CODE_WECHAT_64BIT.
     */
    public static VaResult noError(){
        return new VaResult(CODE_NONE, "");
    }

    public static VaResult wechat64BitRequired(){
        return new VaResult(CODE_WECHAT_64BIT, "检测到您的微信是64位的，需要安装64位插件！");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
