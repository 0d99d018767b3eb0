/*
 * A singleton that needs init before use, because getBaseUrl reads preferences through the stored
 * application context. HttpClient keeps one Retrofit and compares the base URL on every
 * createService call. A URL written to KEY_BASE_URL therefore applies to services created
 * afterwards, while services already created keep the old URL.
 */
package com.nj.baijiayun.lib_http.manager;

import android.content.Context;
import android.preference.PreferenceManager;

import com.nj.baijiayun.module_course.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit (Gson, RxJava 2) on the backend's base URL: the app's default SharedPreferences key
 * "api_base_url", else the string common_api_base_url (this machine). A changed URL rebuilds
 * Retrofit at the next createService.
 */
public class NetMgr {
    public static final String KEY_BASE_URL = "api_base_url";
    private static final NetMgr INSTANCE = new NetMgr();

    private Context context;
    private final HttpClient httpClient = new HttpClient();

    public static NetMgr getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton holds on to no activity.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public String getBaseUrl() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_BASE_URL, context.getString(R.string.common_api_base_url));
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * An inner class, so it reaches the outer NetMgr's getBaseUrl.
     */
    public class HttpClient {
        private Retrofit retrofit;
        private String baseUrl;

        /**
         * Synchronized, so two threads cannot build Retrofit at the same time or see retrofit and
         * baseUrl out of step.
         */
        public synchronized <S> S createService(Class<S> service) {
            String url = getBaseUrl();
            // E.g. the first call builds Retrofit with the stored URL, a later call with the same
            // URL reuses it, and a changed URL builds it again.
            if (retrofit == null || !url.equals(baseUrl)) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(url)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                baseUrl = url;
            }
            return retrofit.create(service);
        }
    }
}
