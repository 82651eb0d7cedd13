/*
 * Builds the single Retrofit instance used for the backend: an OkHttp client whose interceptor
 * stamps each request with package, version and channel headers read once at construction, plus
 * the current user's token when set, with Gson conversion and RxJava2 call adapters. The eager
 * static instance reads MJApp.getApp() when the class is initialized, so the application object
 * must exist by then.
 */
package com.cyriria.data.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cyriria.MJApp;
import com.cyriria.data.CurrentUser;
import com.cyriria.tool.AppTool;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProxy {

    private static RetrofitProxy mProxy = new RetrofitProxy();

    private String packageName;

    private int version;

    private String channel;

    public static RetrofitProxy getInstance() {
        return mProxy;
    }

    private Retrofit mRetrofit;

    private OkHttpClient client;

    private RetrofitProxy(){
        // Headers must be filled before the client is built, since the interceptor reads these
        // fields on every request.
        initHeader(MJApp.getApp());

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder()
                        .addHeader("package",packageName)
                        .addHeader("version",String.valueOf(version));

                // The token is read per request, so login and logout affect later calls without
                // rebuilding the client.
                if (!TextUtils.isEmpty(CurrentUser.getInstance().getToken())){
                    requestBuilder.addHeader("token",CurrentUser.getInstance().getToken());
                }

                // An empty or null channel is sent as "weixin_unknown", so the channel header is
                // always present.
                if (!TextUtils.isEmpty(channel)) {
                    requestBuilder.addHeader("channel", channel);
                } else {
                    requestBuilder.addHeader("channel", "weixin_unknown");
                }

                return chain.proceed(requestBuilder.build());
            }
        });

        client = builder.build();

        mRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://www.service.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T createService(Class<T> clz) {
        return mRetrofit.create(clz);
    }

    public OkHttpClient getClient() {
        return client;
    }


    private void initHeader(Context context) {
        version = AppTool.getVersionCode(context);
        packageName = context.getPackageName();
        channel = AppTool.getChannel(context);
    }
}
