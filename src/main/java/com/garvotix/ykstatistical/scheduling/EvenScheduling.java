/*
 * Routes one ad event to the upload strategy for its type. setType and setAdvertiserAdsId return
 * this so the calls chain, and evenStatistical builds a new strategy each time and calls its
 * sendDate. Both fields persist, so one instance can report several events in a row without being
 * set again. Custom events take a separate path that only hands the name to a store.
 */
package com.garvotix.ykstatistical.scheduling;

import com.garvotix.ykstatistical.config.DataConfig;
import com.garvotix.ykstatistical.specificstartegy.BatchCountStrategy;
import com.garvotix.ykstatistical.specificstartegy.ClickStrategy;
import com.garvotix.ykstatistical.specificstartegy.ErrorStrategy;
import com.garvotix.ykstatistical.specificstartegy.FillStrategy;
import com.garvotix.ykstatistical.specificstartegy.ReqStrategy;
import com.garvotix.ykstatistical.specificstartegy.ShowStartegy;
import com.garvotix.ykstatistical.specificstartegy.ThecustomStrategy;

/**
 * Hands an event to the strategy for its type; type and ads id stay set until changed.
 */
public class EvenScheduling {

    private String type;
    private String advertiserAdsId;

    public EvenScheduling setType(String type) {
        this.type = type;
        return this;
    }

    public EvenScheduling setAdvertiserAdsId(String advertiserAdsId) {
        this.advertiserAdsId = advertiserAdsId;
        return this;
    }

    /**
     * 事件上报；未知类型不做处理
     */
    public void evenStatistical() {
        // Each constant calls equals on the stored type, so a null or unknown type matches no
        // branch and nothing is sent.
        if (DataConfig.getREQ().equals(type)) {
            new ReqStrategy().setAdvertiserAdsId(advertiserAdsId).sendDate();
        } else if (DataConfig.getFILL().equals(type)) {
            new FillStrategy().setAdvertiserAdsId(advertiserAdsId).sendDate();
        } else if (DataConfig.getSHOW().equals(type)) {
            new ShowStartegy().setAdvertiserAdsId(advertiserAdsId).sendDate();
        } else if (DataConfig.getCLICK().equals(type)) {
            new ClickStrategy().setAdvertiserAdsId(advertiserAdsId).sendDate();
        } else if (DataConfig.getERROR().equals(type)) {
            // The cash branch below ignores the ads id.
            new ErrorStrategy().setAdvertiserAdsId(advertiserAdsId).sendDate();
        } else if (DataConfig.getCASH().equals(type)) {
            // 上传本地缓存的广告计数
            new BatchCountStrategy().sendDate();
        }
    }

    /**
     * 自定义事件，只存储，下次上传
     */
    public void ThecustomEven(String name) {
        new ThecustomStrategy().senCashData(name);
    }
}
