/*
 * Stores custom events one by one with senCashData(), and sendDate() uploads all stored events as
 * JSON. The upload also carries any extra parameters set with putStr(). On success, only the rows
 * from that upload are deleted. putStr() must come before sendDate() to take effect, because
 * sendDate() sends whatever the shared map holds at that moment.
 */
package com.garvotix.ykstatistical.specificstartegy;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.DeviceUtils;
import com.garvotix.ykstatistical.NetWork;
import com.garvotix.ykstatistical.Utils.Utils;
import com.garvotix.ykstatistical.abstractstrategy.EventsStrategy;
import com.garvotix.ykstatistical.bean.ThecustomBean;
import com.garvotix.ykstatistical.config.NetWorkConfig;

import java.util.HashMap;
import java.util.List;

public class ThecustomStrategy implements EventsStrategy {
    /**
     * Holds the extra request parameters. sendDate() also writes "logs", "user_id" and "uuid" into
     * this same map, so those keys stay in it across calls until putStr() clears it.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    private List<ThecustomBean> list;

    /**
     * Clears the map first, so only this one key plus the keys sendDate() adds are sent.
     */
    public EventsStrategy putStr(String key, String str) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        } else {
            hashMap.clear();
        }
        hashMap.put(key, str);
        return this;
    }
    /**
     * The given map is adopted, not copied, so sendDate() later writes into the caller's map. If
     * it is the same map already held, the clear() empties it first.
     */
    public EventsStrategy putStr(HashMap<String,String>hashMap){
        if (this.hashMap!=null){
            this.hashMap.clear();
        }
        this.hashMap=hashMap;
        return this;
    }

    @Override
    public void sendDate() {
        list = ThecustomBean.listAll(ThecustomBean.class);
        if (list.size() == 0) {
            Utils.LogUtil("自定义无可上传数据");
        } else {
            String jsonString = JSON.toJSONString(list);
            Utils.LogUtil(jsonString);
            // These puts overwrite any same-named keys set with putStr().
            hashMap.put("logs", jsonString);
            hashMap.put("user_id", "0");
            hashMap.put("uuid", DeviceUtils.getUniqueDeviceId());
            NetWork.sendData(Utils.getRequsetBody(hashMap), NetWorkConfig.getEven(), this);
            Utils.LogUtil("自定义开始传输");
        }
    }

    @Override
    public void error(String response) {
    }

    @Override
    public void successful(String response) {
        Utils.LogUtil("自定义成功");
        // Deletes only the uploaded rows; events saved after sendDate() read the list stay.
        for (ThecustomBean bean : list) {
            bean.delete();
        }
    }

    /**
     * Saves one event for the next sendDate() to upload.
     */
    public void senCashData(String str) {
        Utils.LogUtil("自定义事件开始存储");
        ThecustomBean thecustomBean = new ThecustomBean(str);
        thecustomBean.save();
    }
}
