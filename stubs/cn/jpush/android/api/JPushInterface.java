// Stand-in for JPush's cn.jpush.android.api.JPushInterface (JPush Android SDK client). There is no push
// server here: init/debug mode/channel are kept in memory; the alias and tags are kept in this device's
// preferences, and each alias/tag operation reports its JPushMessage result to the app's
// JPushMessageReceiver as a broadcast (action ACTION_RECEIVE_MESSAGE, category = the app's package),
// as the real client does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {

    /** Action of the broadcast that carries an alias/tag result to JPushMessageReceiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Extra of that broadcast holding the JPushMessage. */
    public static final String EXTRA_OPERATION_RESULT = "cn.jpush.android.OPERATION_RESULT";

    // JPush's error codes for alias/tag operations.
    private static final int ERROR_INVALID_SETTING = 6001;
    private static final int ERROR_ALIAS_INVALID = 6003;
    private static final int ERROR_ALIAS_TOO_LONG = 6004;
    private static final int ERROR_TAG_INVALID = 6005;
    private static final int ERROR_TAG_TOO_LONG = 6006;

    private static final int MAX_BYTES = 40;
    // Letters, digits, '_', Chinese characters and @!#$&*+=.|
    private static final Pattern VALID = Pattern.compile("[\\p{L}\\p{N}_@!#$&*+=.|\\u4e00-\\u9fa5]+");

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";

    private static boolean debugMode;
    private static String channel;
    private static Context appContext;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setChannel(Context context, String channelName) {
        channel = channelName;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        int code = aliasError(alias);
        if (code == 0) {
            prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        }
        deliver(context, new JPushMessage(true, sequence, code, alias, null));
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        deliver(context, new JPushMessage(true, sequence, 0, null, null));
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        int code = tags == null ? ERROR_INVALID_SETTING : 0;
        if (tags != null) {
            for (String tag : tags) {
                code = tagError(tag);
                if (code != 0) {
                    break;
                }
            }
        }
        Set<String> copy = tags == null ? null : new HashSet<>(tags);
        if (code == 0) {
            prefs(context).edit().putStringSet(KEY_TAGS, copy).apply();
        }
        deliver(context, new JPushMessage(false, sequence, code, null, copy));
    }

    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove(KEY_TAGS).apply();
        deliver(context, new JPushMessage(false, sequence, 0, null, new HashSet<String>()));
    }

    /** The tags JPush would accept, in their order; invalid or too long ones are dropped. */
    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        if (tags != null) {
            for (String tag : tags) {
                if (tagError(tag) == 0) {
                    valid.add(tag);
                }
            }
        }
        return valid;
    }

    private static int aliasError(String alias) {
        if (TextUtils.isEmpty(alias) || !VALID.matcher(alias).matches()) {
            return ERROR_ALIAS_INVALID;
        }
        return alias.getBytes(StandardCharsets.UTF_8).length > MAX_BYTES ? ERROR_ALIAS_TOO_LONG : 0;
    }

    private static int tagError(String tag) {
        if (TextUtils.isEmpty(tag) || !VALID.matcher(tag).matches()) {
            return ERROR_TAG_INVALID;
        }
        return tag.getBytes(StandardCharsets.UTF_8).length > MAX_BYTES ? ERROR_TAG_TOO_LONG : 0;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void deliver(Context context, JPushMessage result) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_OPERATION_RESULT, result);
        context.sendBroadcast(intent);
    }
}
