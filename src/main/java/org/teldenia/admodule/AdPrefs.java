/*
 * Stores the ad settings shared by ApplicationClass and AdActivity, one key each, in the private
 * SharedPreferences file ApplicationADdata. Each getter falls back when its key is absent: type to
 * admob, last-shown time to 0, and interval to 60, which showAd reads as seconds. Setters use
 * apply(), so the in-memory value changes at once and the disk write happens later.
 */
package org.teldenia.admodule;

import android.content.Context;
import android.content.SharedPreferences;

public class AdPrefs {
    public static String TYPE_KEY = "type";
    public static String APPS_KEY = "apps";
    public static String CURRENT_TIME_KEY = "currenttime";
    public static String INTERVAL_KEY = "interval";

    public static String getType(Context context){
        SharedPreferences prefs = context.getSharedPreferences("ApplicationADdata", Context.MODE_PRIVATE);
        return prefs.getString(TYPE_KEY, "admob");
    }

    public static void setInterval(Context context, int interval){
        SharedPreferences prefs = context.getSharedPreferences("ApplicationADdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(INTERVAL_KEY, interval);
        editor.apply();
    }

    /**
     * currentTime is a boxed Long and is unboxed for putLong, so null throws NullPointerException.
     * Every shown caller passes epoch milliseconds from System.currentTimeMillis.
     */
    public static void setCurrentTime(Context context, Long currentTime){
        SharedPreferences prefs = context.getSharedPreferences("ApplicationADdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(CURRENT_TIME_KEY, currentTime);
        editor.apply();
    }

    public static void setType(Context context, String type){
        SharedPreferences prefs = context.getSharedPreferences("ApplicationADdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(TYPE_KEY, type);
        editor.apply();
    }

    public static Long getCurrentTime(Context context){
        SharedPreferences prefs = context.getSharedPreferences("ApplicationADdata", Context.MODE_PRIVATE);
        return prefs.getLong(CURRENT_TIME_KEY, 0);
    }

    public static int getInterval(Context context){
        SharedPreferences prefs = context.getSharedPreferences("ApplicationADdata", Context.MODE_PRIVATE);
        return prefs.getInt(INTERVAL_KEY, 60);
    }

}
