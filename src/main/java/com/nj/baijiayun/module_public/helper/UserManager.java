/*
 * Reads the signed-in user again on every call. The JSON saved under user_info in the default
 * SharedPreferences, reached through NetMgr's context, is parsed by Gson into UserInfo, which
 * keeps only the id.
 */
package com.nj.baijiayun.module_public.helper;

import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.nj.baijiayun.lib_http.manager.NetMgr;

/**
 * The signed-in user, as the sign-in module stores it: JSON under the app's default
 * SharedPreferences key "user_info" (absent: nobody is signed in).
 */
public class UserManager {
    public static final String KEY_USER_INFO = "user_info";
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        String json = PreferenceManager.getDefaultSharedPreferences(NetMgr.getInstance().getContext())
                .getString(KEY_USER_INFO, null);
        // With no JSON stored the result is null, which callers must treat as nobody signed in.
        return json == null ? null : new Gson().fromJson(json, UserInfo.class);
    }

    public static class UserInfo {
        @SerializedName("id")
        private int id;

        public int getId() {
            return id;
        }
    }
}
