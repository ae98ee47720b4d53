/*
 * Activates the device once, then on later calls flushes the stored data through three other
 * strategies. Activation state is the "stat" key in the SharedPreferences file "stat": it reads
 * "nul" until an activation request reports success, and successful() then writes "1". Until that
 * happens, each sendDate() only re-sends the activation request. error() leaves the flag alone, so
 * the next sendDate() tries again. After activation, each sendDate() runs the time, count and
 * custom-event uploads in that order.
 */
package com.garvotix.ykstatistical.specificstartegy;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.garvotix.ykstatistical.NetWork;
import com.garvotix.ykstatistical.Utils.Utils;
import com.garvotix.ykstatistical.YkStatisticalManager;
import com.garvotix.ykstatistical.abstractstrategy.EventsStrategy;
import com.garvotix.ykstatistical.config.DataConfig;
import com.garvotix.ykstatistical.config.NetWorkConfig;

import java.util.HashMap;

public class ActivationStrategy implements EventsStrategy {

    private Activity activity;
    /**
     * Created on the first sendDate() after activation and reused on every later call.
     */
    private WhenLongStrategy whenLongStrategy;
    private BatchCountStrategy batchCountStrategy;
    private ThecustomStrategy thecustomStrategy;

    public Activity getActivity() {
        return activity;
    }

    public ActivationStrategy setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public void sendDate() {
        // "nul" is the default when the key is absent, so a fresh install takes the activation
        // branch.
        String stat = SPUtils.getInstance("stat").getString("stat","nul");
        if ("nul".equals(stat)){
            loginDevice(getActivity());
        }else {
            // The three fields are only ever set together here, so they are either all null or all
            // set.
            if (whenLongStrategy == null || batchCountStrategy == null||thecustomStrategy==null){
                whenLongStrategy = new WhenLongStrategy();
                batchCountStrategy = new BatchCountStrategy();
                thecustomStrategy=new ThecustomStrategy();
            }
            whenLongStrategy.sendDate();
            batchCountStrategy.sendDate();
            thecustomStrategy.sendDate();
        }
    }

    @Override
    public void error(String response) {

    }

    @Override
    public void successful(String response) {
        // From here on, sendDate() takes the upload branch instead of activating again.
        SPUtils.getInstance("stat").put("stat","1");
    }

    public void loginDevice(Activity activity) {
        // The activity argument is not read, and the imei sent is always the fixed string of
        // fifteen zeros.
        sendDataWork("000000000000000");
    }

    /**
     * 设备激活、上传数据
     *
     * @param imei
     */
    public void sendDataWork(String imei) {
        // "zh" is kept if reading the locale throws.
        String country = "zh";
        try {
            country = YkStatisticalManager.getApplication().getResources().getConfiguration().locale.getCountry();
        } catch (Exception e) {

        }
        HashMap<String, String> userParams = Utils.getHashMap();
        userParams.put("uuid", DeviceUtils.getUniqueDeviceId());
        userParams.put("imei", imei);
        userParams.put("pack", DataConfig.getPackname());
        userParams.put("device", DeviceUtils.getSDKVersionName());
        // Concatenating with "" sends the network type's string form.
        userParams.put("net_work", NetworkUtils.getNetworkType() + "");
        // Width and height joined by "*", for example "1080*2340".
        userParams.put("resolution", ScreenUtils.getAppScreenWidth() + "*" + ScreenUtils.getAppScreenHeight());
        userParams.put("pack_version", DataConfig.getPackVersion());
        userParams.put("model", DeviceUtils.getModel());
        userParams.put("mfrs", DeviceUtils.getManufacturer());
        // TextUtils.isEmpty treats both null and "" as empty, so either one sends "未知".
        userParams.put("operator", TextUtils.isEmpty(NetworkUtils.getNetworkOperatorName()) ? "未知" : NetworkUtils.getNetworkOperatorName());
        userParams.put("lang", country);
        // This object is passed as the callback, so success runs successful() and sets the
        // activation flag.
        NetWork.sendData(Utils.getRequsetBody(userParams), NetWorkConfig.getDeviceActive(), this);
    }
}
