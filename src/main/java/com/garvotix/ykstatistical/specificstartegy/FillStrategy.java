/*
 * Reports one fill event to the real-time URL. Call setAdvertiserAdsId() before sendDate(); the
 * setter returns the strategy so the calls can be chained. On failure, the id and the fill event
 * type go to Utils.sqlite.
 */
package com.garvotix.ykstatistical.specificstartegy;

import com.garvotix.ykstatistical.NetWork;
import com.garvotix.ykstatistical.Utils.Utils;
import com.garvotix.ykstatistical.abstractstrategy.EventsStrategy;
import com.garvotix.ykstatistical.config.DataConfig;
import com.garvotix.ykstatistical.config.NetWorkConfig;

import java.util.HashMap;

public class FillStrategy implements EventsStrategy {
    private HashMap<String,String>hashMap;
    /**
     * Stays null until set, and in that case null is put into the request map.
     */
    private String advertiserAdsId;
    public String getAdvertiserAdsId() {
        return advertiserAdsId;
    }
    public EventsStrategy setAdvertiserAdsId(String advertiserAdsId) {
        this.advertiserAdsId = advertiserAdsId;
        return this;
    }
    @Override
    public void sendDate() {
        hashMap= Utils.getHashMap();
        hashMap.put("advertiser_ads_id",getAdvertiserAdsId());
        hashMap.put("event",DataConfig.getFILL());
        hashMap.put("pack_name",DataConfig.getPackname());
        hashMap.put("advertiser",DataConfig.getAdvertiser());
        hashMap.put("pack_version",DataConfig.getPackVersion());
        // Integer division gives whole seconds, for example 5500 ms becomes "5".
        hashMap.put("time",""+Utils.getcurrentTimeMillis()/1000);
        NetWork.sendData(Utils.getRequsetBody(hashMap),NetWorkConfig.getRealTimeUrl(), this);
    }
    @Override
    public void successful(String response) {
    }
    @Override
    public void error(String response) {
        // The id is read when error() runs, not when sendDate() ran.
        Utils.sqlite(getAdvertiserAdsId(),DataConfig.getFILL());
    }
}
