/*
 * Builds the app's shared objects: a local database helper opened once in the constructor,
 * DaoSession instances over it, the stored login user, two interceptors, a Gson, two Retrofit
 * instances, a toast helper and a goods repository. The Provide*Factory classes call these
 * package-private methods. The login user is read through a DaoSession and then passed to both
 * interceptor builders, so a session must be obtainable before either Retrofit can be built. The
 * two Retrofit builders differ only in which interceptor goes first in their OkHttp chain.
 */
package com.selrilix.shops;

import android.content.Context;

import com.google.gson.Gson;
import com.selrilix.shops.api.ShopApi;
import com.selrilix.shops.api.SignInterceptor;
import com.selrilix.shops.api.TokenInterceptor;
import com.selrilix.shops.green.DaoMaster;
import com.selrilix.shops.net.ServerSetting;
import com.selrilix.shops.green.DaoSession;
import com.selrilix.shops.green.UpgradeOpenHelper;
import com.selrilix.shops.repository.GoodsRepository;
import com.selrilix.shops.teashops.entity.LoginUser;
import com.selrilix.shops.util.DeviceUtil;
import com.telladex.xm.util.JsonUtils;
import com.telladex.xm.util.ToastUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.DaoException;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppModule {
    private final Context context;
    /**
     * Created once per module, named db_default, with a null cursor factory. Every readable or
     * writable session below opens its database through this same helper.
     */
    private UpgradeOpenHelper dbHelper;


    AppModule(Context context) {
        this.context = context;
        dbHelper = new UpgradeOpenHelper(this.context, "db_default", null);
    }

    Context getContext() {
        return context;
    }


    GoodsRepository provideGoodsRepository(ShopApi api) {
        return new GoodsRepository(api);
    }

    Retrofit createApiRetrofit(Gson gson, SignInterceptor interceptor) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Connecting may take up to 120 seconds, while reads and writes each time out after 30
        // seconds. Both clients use the same values.
        builder.connectTimeout(120, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS);
        // The injected interceptor is added before the ServerSetting one, so OkHttp runs it first
        // on every request.
        builder.addInterceptor(interceptor);
        builder.addInterceptor(ServerSetting.interceptor());

        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build())
                .baseUrl("https://api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Identical to createApiRetrofit except that the first interceptor in the chain is a
     * TokenInterceptor.
     */
    Retrofit createBaseRetrofit(Gson gson, TokenInterceptor interceptor) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(120, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS);
        builder.addInterceptor(interceptor);
        builder.addInterceptor(ServerSetting.interceptor());

        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build())
                .baseUrl("https://api.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }


    TokenInterceptor createApiClient(LoginUser loginUser) {
        TokenInterceptor interceptor = new TokenInterceptor();
        // The token set here comes from DeviceUtil.getToken with the module's context.
        interceptor.setToken(DeviceUtil.getToken(context));
        return interceptor;
    }

    SignInterceptor createApiService(LoginUser loginUser) {
        SignInterceptor interceptor = new SignInterceptor();
        // The token is the login user's id, so it reflects whatever loadLoginUser returned,
        // including the fallback user.
        interceptor.setToken(loginUser.getId());
        return interceptor;
    }

    Gson provideGson() {
        return JsonUtils.gson;
    }

    DaoSession provideWritableSession() {
        // Each call builds a new DaoMaster and session over the helper's writable database;
        // sessions are not cached here.
        return new DaoMaster(dbHelper.getWritableDatabase()).newSession();
    }

    DaoSession provideReadableSession() {
        return new DaoMaster(dbHelper.getReadableDatabase()).newSession();
    }


    ToastUtils provideUtilHelper(){
        return new ToastUtils(context);
    }

    LoginUser loadLoginUser(DaoSession daoSession) {

        try {
            // uniqueOrThrow raises DaoException both when no row matches and when more than one
            // does, so either case ends in the catch below.
            LoginUser user = daoSession.getLoginUserDao().queryBuilder().uniqueOrThrow();
            return user;
        } catch (DaoException e) {
            // fall back to an empty user when the stored one cannot be loaded
            return new LoginUser();
        }
    }
}
