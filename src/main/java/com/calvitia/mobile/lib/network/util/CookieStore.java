/*
 * Stores OkHttp cookies either in a shared static in-memory list or as a JSON array in private
 * SharedPreferences. Both stores follow one rule: saving new cookies first removes every stored
 * cookie whose domain equals the domain of any new cookie, then appends the new ones. Disk saves
 * read the stored array, merge, and write the whole array back; loads parse it back into Cookie
 * objects.
 */
package com.calvitia.mobile.lib.network.util;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Cookie;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CookieStore {
    //内存中的cookie集合
    public static final List<Cookie> cookies = new ArrayList<>();

    /**
     * Uses commit, which writes synchronously and returns whether the write succeeded.
     */
    public static boolean putPreference(Context context, String key, String value) {
        return context
                .getSharedPreferences("cookie_store", Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .commit();
    }

    /**
     * Returns an empty string when the key is missing, which parseCookies treats as no cookies.
     */
    public static String getPreference(Context context, String key) {
        return context
                .getSharedPreferences("cookie_store", Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public static boolean removePreference(Context context, String key) {
        return context
                .getSharedPreferences("cookie_store", Context.MODE_PRIVATE)
                .edit()
                .remove(key)
                .commit();


    }

    /**
     * Drops only the disk copy; the in-memory list is untouched.
     */
    public static void removeCookies(Context context) {
        removePreference(context, "http_cookie");
    }

    public static void clearMemoryCookies() {
        cookies.clear();
    }

    /**
     * Example: with stored cookies for a.com and b.com, saving one new a.com cookie removes both
     * old a.com entries of any name and keeps b.com. An empty input list removes nothing.
     */
    public static void saveMemoryCookies(List<Cookie> cookies) {
        //如果有相同的host,保留新的
        if (CookieStore.cookies.size() > 0) {
            List<Cookie> deleteList = new ArrayList<>();
            for (Cookie oldCookie : CookieStore.cookies) {
                for (Cookie newCookie : cookies) {
                    if (oldCookie.domain().equals(newCookie.domain())) {
                        deleteList.add(oldCookie);
                    }
                }
            }

            CookieStore.cookies.removeAll(deleteList);
        }

        CookieStore.cookies.addAll(cookies);
    }

    /**
     * A null or empty list returns without touching storage.
     */
    public static void saveCookies(Context context, List<Cookie> cookies) {
        if (cookies == null || cookies.size() == 0) {
            return;
        }

        //如果有相同的host,保留新的
        List<Cookie> cookieList = loadCookies(context);
        if (cookieList != null && cookieList.size() > 0) {
            List<Cookie> deleteList = new ArrayList<>();
            for (Cookie oldCookie : cookieList) {
                for (Cookie newCookie : cookies) {
                    if (oldCookie.domain().equals(newCookie.domain())) {
                        deleteList.add(oldCookie);
                    }
                }
            }

            cookieList.removeAll(deleteList);
        } else if (cookieList == null) {
            cookieList = new ArrayList<>();
        }

        cookieList.addAll(cookies);
        // toJsonArray returns null only for an empty list, so no write happens then.
        JSONArray array = toJsonArray(cookieList);
        if (array != null) {
            putPreference(context, "http_cookie", array.toString());
        }
    }

    /**
     * A cookie that fails to serialize is left out and the rest are still written.
     */
    private static JSONArray toJsonArray(List<Cookie> cookies) {
        if (cookies == null || cookies.size() == 0) {
            return null;
        }

        JSONArray array = new JSONArray();
        for (Cookie cookie : cookies) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", cookie.name());
                jsonObject.put("value", cookie.value());
                jsonObject.put("expiresAt", cookie.expiresAt());
                jsonObject.put("domain", cookie.domain());
                jsonObject.put("path", cookie.path());
                jsonObject.put("secure", cookie.secure());
                jsonObject.put("httpOnly", cookie.httpOnly());
                jsonObject.put("hostOnly", cookie.hostOnly());
                jsonObject.put("persistent", cookie.persistent());

                array.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return array;
    }

    /**
     * Returns the live shared list itself, so changes made by the caller change the store.
     */
    public static List<Cookie> getMemoryCookies() {
        return cookies;
    }

    public static List<Cookie> loadCookies(Context context) {
        String cookiesStr = getPreference(context, "http_cookie");
        return parseCookies(cookiesStr);
    }

    /**
     * Never returns null: a missing or unparseable string gives an empty list, and an entry that
     * fails to parse is skipped while later entries are still read.
     */
    private static ArrayList<Cookie> parseCookies(String cookieStr) {
        ArrayList<Cookie> cookieList = new ArrayList<>();

        if (TextUtils.isEmpty(cookieStr)) {
            return cookieList;
        }

        try {
            JSONArray array = new JSONArray(cookieStr);
            for (int i = 0; i < array.length(); i++) {

                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    Cookie.Builder builder = new Cookie.Builder()
                            .name(jsonObject.optString("name"))
                            .value(jsonObject.optString("value"))
                            .domain(jsonObject.optString("domain"))
                            .path(jsonObject.optString("path"));

                    // An expiresAt of zero or less, or a missing one, leaves the builder's default
                    // expiry.
                    if (jsonObject.optLong("expiresAt") > 0) {
                        builder.expiresAt(jsonObject.optLong("expiresAt"));
                    }
                    if (jsonObject.optBoolean("secure")) {
                        builder.secure();
                    }
                    if (jsonObject.optBoolean("httpOnly")) {
                        builder.httpOnly();
                    }
                    if (jsonObject.optBoolean("hostOnly")) {
                        // hostOnlyDomain replaces the domain set above with the same value, marked
                        // host-only.
                        builder.hostOnlyDomain(jsonObject.optString("domain"));
                    }
                    cookieList.add(builder.build());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cookieList;
    }

}
