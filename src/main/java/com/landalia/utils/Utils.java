package com.landalia.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.landalia.data.SharedPreferencesManager;
import com.landalia.entity.CountryCode;
import com.landalia.global.CountryCodeList;
import com.landalia.global.MyApp;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/** The app's common helpers. */
public class Utils {

    /** The 8 bits of b as 0/1; lowest bit first when reverse, else highest bit first. */
    public static int[] getByteBinnery(byte b, boolean reverse) {
        int[] bits = new int[8];
        for (int i = 0; i < 8; i++) {
            int bit = (b >> i) & 1;
            bits[reverse ? i : 7 - i] = bit;
        }
        return bits;
    }

    /** Hex text to bytes, two digits a byte. */
    public static byte[] hex2byte(String hex) {
        int len = hex.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** Hex text to bytes; throws on odd length or a non-hex digit. */
    public static byte[] HexString2Bytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        return hex2byte(hex);
    }

    public static void hindKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A password of one repeated character, or of consecutive characters (12345678, 87654321, abcdefgh), is weak. */
    public static boolean isWeakPassword(String pwd) {
        if (pwd == null || pwd.length() < 2) {
            return true;
        }
        boolean same = true, up = true, down = true;
        for (int i = 1; i < pwd.length(); i++) {
            int d = pwd.charAt(i) - pwd.charAt(i - 1);
            same &= d == 0;
            up &= d == 1;
            down &= d == -1;
        }
        return same || up || down;
    }

    /** The little-endian int of the 4 bytes at offset. */
    public static int bytesToInt(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8
                | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getStringForId(int resId) {
        return MyApp.app.getResources().getString(resId);
    }

    public static boolean isChinese(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage().equals("zh");
    }

    /** The app's language code, as the web pages take it. */
    public static String getyylanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isNumeric(String s) {
        return Pattern.matches("[0-9]+", s);
    }

    public static boolean isEmail(String s) {
        return Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", s);
    }

    public static boolean isMobileNO(String s) {
        return Pattern.matches("[0-9]{6,15}", s);
    }

    /** A phone number written with its country code: +86-13800138000. */
    public static boolean isMobileNOAddCountryCode(String s) {
        return Pattern.matches("\\+[0-9]{1,4}-[0-9]{6,15}", s);
    }

    public static void setStatusColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    /** Whether the activity in front of the app's task is the named class. */
    public static boolean isForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }

    /** Whether the app's process is not in the foreground. */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.processName.equals(context.getPackageName())) {
                    return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    /** The account of the last login. */
    public static String getRecentName(Context context) {
        return SharedPreferencesManager.getInstance().getData(context, "gwell", "recentName");
    }

    /** The password of the last login. */
    public static String getRecentPwd(Context context) {
        return SharedPreferencesManager.getInstance().getData(context, "gwell", "recentPwd");
    }

    /** The country of the device's region, else the first of the list. */
    public static CountryCode.CountryCodeBean getCurrentCountryCodeInfo() {
        return CountryCodeList.getInstance().getCountryCodeInfo("");
    }

    /** The message of resId, followed by the error code when there is one. */
    public static String getErrorWithCode(int resId, String code) {
        String text = getStringForId(resId);
        return TextUtils.isEmpty(code) ? text : text + "(" + code + ")";
    }

    /** The server's error codes are numbers; any other code is a command to show the message that comes with it. */
    public static boolean isTostCmd(String code) {
        return !isNumeric(code);
    }

    /** The text to show for a toast command: its message, else the code itself. */
    public static String GetToastCMDString(String code, String msg) {
        return TextUtils.isEmpty(msg) ? code : msg;
    }

    /** A command on the device's preset positions (option 2: which are set; the answer comes as RET_GET_PRESETMOTOROS). */
    public static void setPrePoints(String id, String pwd, int option, int index) {
        com.p2p.core.P2PManager.getInstance().setPrePoints(id, pwd, option, index);
    }
}
