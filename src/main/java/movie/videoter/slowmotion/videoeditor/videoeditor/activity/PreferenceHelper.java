/*
 * Static helpers that read and write single values in the app's default SharedPreferences, keyed
 * by the public key constants. Each getter compares the passed key, ignoring case, with one or two
 * of its constants and returns a fixed fallback when there is no match, so a caller must pass the
 * matching constant to read the stored value. Each saver opens an editor, puts one value and
 * commits it, so the value is stored before the call returns.
 */
package movie.videoter.slowmotion.videoeditor.videoeditor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    /**
     * Holds the expected output duration in ms, written by the speed screen, GalleryActivityNew and
     * progressService.
     */
    public static String totalTimeKey="TotalTime_string";
    /**
     * Keys for the crash flag and crash time, read back through getCrashFlag and getCrashTime.
     */
    public static String crashFlagKey="Crash_Flag";
    public static String crashTimeKey="Crash_Time";

    /**
     * Keys for the stored input and output file paths; getFilePath reads only these two.
     */
    public static String inputPathKey="inputfilepath_string";
    public static String outputPathKey="outputfilepath_string";
    /**
     * Returns the stored long for totalTimeKey, or 0 when nothing is stored or another key is
     * passed; "totaltime_string" still matches because the comparison ignores case.
     */
    public static Long getTotalTime(Context context,String key){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(key.equalsIgnoreCase(totalTimeKey)) {
            return prefs.getLong(key, 0);
        }
        return  0l;
    }
    public static Boolean getCrashFlag(Context context,String key){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(key.equalsIgnoreCase(crashFlagKey)) {
            return prefs.getBoolean(key, false);
        }
        return  false;
    }
    /**
     * Starts from an empty string, so any key other than the two path keys gives "", while a path
     * key with nothing stored gives "0"; callers have to tell these two results apart.
     */
    public static String getFilePath(Context context,String key){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String filePath="";
        if(key.equalsIgnoreCase(inputPathKey)) {
            filePath = prefs.getString(key, "0");
        }
        if(key.equalsIgnoreCase(outputPathKey)) {
            filePath = prefs.getString(key, "0");
        }
        return  filePath;
    }
    public static Long getCrashTime(Context context,String key){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(key.equalsIgnoreCase(crashTimeKey)) {
            return prefs.getLong(key, 0);
        }
        return 0l;
    }
    /**
     * commit writes on the calling thread and blocks until the write has finished.
     */
    public static void saveLong(Context context, String key,Long time) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

            editor.putLong(key,time);

        editor.commit();
    }

    public static void saveBoolean(Context context, String key,Boolean cFlag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key,cFlag);

        editor.commit();
    }
    public static void saveString(Context context, String key,String filePath) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key,filePath);
        editor.commit();

    }
    /**
     * Takes the same steps as saveLong.
     */
    public static void storeLong(Context context, String key,Long cTime) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

            editor.putLong(key,cTime);

        editor.commit();
    }
}
