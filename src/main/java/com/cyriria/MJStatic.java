/*
 * Starts the Umeng analytics SDK. initApp does so every time it is called, while initInApp does so
 * only when the stored isNeedShowChannel flag is true and otherwise just logs. The single shared
 * instance is created eagerly, and the constructor is private.
 */
package com.cyriria;

import android.content.Context;

import com.cyriria.storage.AppPreferenceStorage;
import com.cyriria.tool.AppTool;
import com.cyriria.tool.MJLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MJStatic {

    public static final MJStatic instance = new MJStatic();

    private MJStatic(){

    }

    public void initInApp(Context context){
        if (AppPreferenceStorage.getInstance().isNeedShowChannel()){
            initApp(context);
        }else{
            MJLog.e("test no no show app csjsplash");
        }
    }

    public void initApp(Context context){

        // The channel string from AppTool is passed to UMConfigure.init, so reported statistics
        // carry it.
        String channel = AppTool.getChannel(context);
        MJLog.e("test show app csjsplash");
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE,null);

        UMConfigure.setLogEnabled(true);
        //设置统计场景类型
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }


}
