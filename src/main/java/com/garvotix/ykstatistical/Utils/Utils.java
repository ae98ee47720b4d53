/*
 * Shared helpers for the statistics code: form bodies, debug logging, request signing, date
 * strings, package facts and per-day ad event counters kept in EvenBean rows. getSignToken sorts
 * the parameters by key, joins the pairs with non-empty values as key=value&, appends the
 * configured key and hashes the text with getMessageDigest. getHashMap and getDataHashmap each
 * hand out one shared map that is cleared on every call, so a caller must finish with a map before
 * the next call to the same getter.
 */
package com.garvotix.ykstatistical.Utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.garvotix.ykstatistical.YkStatisticalManager;
import com.garvotix.ykstatistical.bean.EvenBean;
import com.garvotix.ykstatistical.config.DataConfig;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class Utils {

    private static String TAG = "YK";
    private static EvenBean dataeven;
    private static HashMap<String, String> hashmap;

    /**
     * Returns the same instance each time, emptied first, so earlier holders see their entries
     * vanish.
     */
    public static HashMap getHashMap() {
        if (hashmap == null) {
            hashmap = new HashMap();
        } else {
            hashmap.clear();
        }

        return hashmap;
    }


    /**
     * Uses addEncoded, so names and values must already be URL-encoded; the field order follows
     * HashMap iteration, not insertion.
     */
    public static RequestBody getRequsetBody(HashMap<String, String> map) {

        FormBody.Builder builder = new FormBody.Builder();

        for (String temp : map.keySet()) {
            builder.addEncoded(temp, map.get(temp));
        }
        return builder.build();

    }


    /**
     * Writes at error level under "YK" only while DataConfig's debug flag is on, which init sets
     * from the app's debuggable flag.
     */
    public static void LogUtil(String string) {
        if (DataConfig.isDEBUG()) {
            Log.e(TAG, string);
        }
    }


    /**
     * 获取签名
     *
     * @return
     */
    public static String getSignToken(Map<String, String> parameters) {

        // Example: {b=2, a=1} becomes "a=1&b=2&key=" plus the configured key, then its MD5 hex.
        // Any exception yields null.
        try {
            List<Map.Entry<String, String>> infoIds = new ArrayList<>(parameters.entrySet());
            // 排序
            Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    // String.compareTo orders by UTF-16 code units, so uppercase keys sort before
                    // lowercase ones; a null key throws, and the catch turns that into a null
                    // result.
                    return (o1.getKey().compareTo(o2.getKey()));
                }
            });
            // 拼接字符串
            StringBuilder sb = new StringBuilder();
            Iterator<Map.Entry<String, String>> entries = infoIds.iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                if (entry.getKey() == null && entry.getKey() == "") {
                    continue;
                }
                String key = entry.getKey();
                String value = entry.getValue();
                if (value != "" && value != null) {
                    // Each pair ends with "&", so the key pair appended after the loop completes
                    // the text without a trailing separator.
                    sb.append(key + "=" + value + "&");
                }
            }

            sb.append("key=" + DataConfig.key());
            return Utils.getMessageDigest(sb.toString());
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * MD5 加密
     *
     * @param messageDigest
     * @return
     */
    public static String getMessageDigest(String messageDigest) {
        char hexDigits[]
                = {'0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] btInput = messageDigest.getBytes();

            MessageDigest mdInst = MessageDigest.getInstance("MD5");

            mdInst.update(btInput);

            byte[] md = mdInst.digest();

            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;

            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before the shift, so "& 0xf" keeps only its
                // high nibble; byte 0xAB yields 'a' then 'b'. The 16 MD5 bytes become 32 lowercase
                // hex characters.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Eight digits in year, month, day order, taken in Shanghai time regardless of the device
     * zone; sqlite uses it as the day key.
     */
    public static String getTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }


    private static HashMap<String, String> dataHashmap;

    /**
     * Same shared, cleared-on-call behaviour as getHashMap, with a separate map.
     */
    public static HashMap<String, String> getDataHashmap() {
        if (dataHashmap == null) {
            dataHashmap = new HashMap<>();
        } else {
            dataHashmap.clear();
        }
        return dataHashmap;
    }


    /**
     * Adds one to a counter on the row for this ad id, pack version and day, and creates a zeroed
     * row when none exists. type is matched against DataConfig's ERROR, CLICK, FILL, SHOW and REQ
     * values. An unmatched type still saves the row unchanged, which creates it if it is new.
     */
    public static void sqlite(String ads_id, String type) {
        String temp_time = getTime();
        List<EvenBean> beanbeans = EvenBean.find(EvenBean.class, "advertiseradsid = ? and  packversion = ?  and date= ? ", ads_id, DataConfig.getPackVersion(), temp_time);

        if (beanbeans.size() == 0) {
            Utils.LogUtil("没有当前数据，开始添加");
            dataeven = new EvenBean(ads_id, DataConfig.getPackVersion(), DataConfig.getAdvertiser(), 0, 0, 0, 0, 0, temp_time);
        } else {
            Utils.LogUtil("查找到当前数据开始，开始修改");
            // When several rows match, only the first one returned is updated.
            dataeven = beanbeans.get(0);
        }
        if (DataConfig.getERROR().equals(type)) {
            dataeven.setError(dataeven.getError() + 1);
        } else if (DataConfig.getCLICK().equals(type)) {
            dataeven.setClick(dataeven.getClick() + 1);
        } else if (DataConfig.getFILL().equals(type)) {
            dataeven.setFill(dataeven.getFill() + 1);
        } else if (DataConfig.getSHOW().equals(type)) {
            dataeven.setShow(dataeven.getShow() + 1);
        } else if (DataConfig.getREQ().equals(type)) {
            dataeven.setReq(dataeven.getReq() + 1);
        }
        dataeven.save();
    }


    /**
     * Returns "" if the application is unavailable or the call throws.
     */
    public static String getAppPackageName() {
        String packageName = "";
        try {
            packageName = YkStatisticalManager.getApplication().getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 获取当前app的版本号
     */
    public static String getVersion() {
        // Returns "" when the package info cannot be read.
        try {
            PackageInfo pi = YkStatisticalManager.getApplication().getPackageManager().getPackageInfo(YkStatisticalManager.getApplication().getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }


    public static String getChannel() {
        // "def" is kept when the lookup fails or the key is absent.
        String appChanle = "def";
        try {
            ApplicationInfo appInfo = YkStatisticalManager.getApplication().getPackageManager().getApplicationInfo(YkStatisticalManager.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data; the channel then stays "def".
            if (appInfo.metaData != null) {
                appChanle = appInfo.metaData.getString("UMENG_CHANNEL", appChanle);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appChanle;
    }


    public static boolean isDebugVersion() {
        try {
            ApplicationInfo info = YkStatisticalManager.getApplication().getApplicationInfo();
            // True only when the app's debuggable flag is set; any exception, such as a missing
            // application, gives false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Formatting to whole seconds and parsing back in the same zone drops the milliseconds. For
     * example, an epoch time ending in 123,456 ms comes back ending in 123,000 ms.
     */
    public static long getcurrentTimeMillis() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String temp_time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        try {
            return simpleDateFormat.parse(temp_time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }

    }


}
