/*
 * Each sendDate() first saves a start record stamped with the current seconds, the package version
 * and run_time "0". It then reads every stored TimeBean and converts nonzero run_time values from
 * milliseconds to seconds in memory only. It uploads the list as JSON under "logs". On success it
 * deletes the rows it uploaded; on error they stay and are sent again on the next call.
 */
package com.garvotix.ykstatistical.specificstartegy;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.DeviceUtils;
import com.garvotix.ykstatistical.NetWork;
import com.garvotix.ykstatistical.Utils.Utils;
import com.garvotix.ykstatistical.abstractstrategy.EventsStrategy;
import com.garvotix.ykstatistical.bean.TimeBean;
import com.garvotix.ykstatistical.config.DataConfig;
import com.garvotix.ykstatistical.config.NetWorkConfig;

import java.util.HashMap;
import java.util.List;

/**
 * 启动时长策略
 */
public class WhenLongStrategy implements EventsStrategy {
    /**
     * Snapshot shared from sendDate() to successful(); successful() deletes exactly these rows.
     */
    private List<TimeBean> timeBeans;

    @Override
    public void sendDate() {
        TimeBean startBean = new TimeBean(""+System.currentTimeMillis()/1000, DataConfig.getPackVersion(),"0", DataConfig.getSTART());
        startBean.save();
        timeBeans = TimeBean.listAll(TimeBean.class);
        for (int i = 0; i <timeBeans.size() ; i++) {
            // run_time must parse as a long, or Long.parseLong throws a NumberFormatException.
            long longDate=Long.parseLong(timeBeans.get(i).getRun_time());
            if (0!=longDate){
                // The converted value is never saved, so the database keeps milliseconds and a
                // retry converts again from them; for example, 65000 is sent as "65".
                timeBeans.get(i).setRun_time(""+longDate/1000);
            }
        }
        if (timeBeans.size()==0){
            Utils.LogUtil("未触发启动时长上传");
        }else {
            HashMap<String,String> userParams = new HashMap<>();
            userParams.put("uuid",DeviceUtils.getUniqueDeviceId());
            userParams.put("user_id","0");
            userParams.put("logs", JSON.toJSONString(timeBeans));
            NetWork.sendData(Utils.getRequsetBody(userParams),NetWorkConfig.getUserPreserve(),this);
            Utils.LogUtil("触发启动时长上传");
        }
    }

    @Override
    public void successful(String response) {
        Utils.LogUtil("成功上传数据");
        // Deletes the uploaded rows, including the start row saved by this call; rows saved after
        // sendDate() read the list stay.
        for (TimeBean timeBean : timeBeans) {
            timeBean.delete();
        }
    }

    @Override
    public void error(String response) {

    }
}
