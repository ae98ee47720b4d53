package com.garvotix.ykstatistical.specificstartegy;

import com.alibaba.fastjson.JSON;
import com.garvotix.ykstatistical.NetWork;
import com.garvotix.ykstatistical.Utils.Utils;
import com.garvotix.ykstatistical.abstractstrategy.EventsStrategy;
import com.garvotix.ykstatistical.bean.EvenBean;
import com.garvotix.ykstatistical.config.NetWorkConfig;

import java.util.HashMap;
import java.util.List;

/**
 * Uploads every stored EvenBean in one request and clears the table only after the server accepts
 * it.
 */
public class BatchCountStrategy implements EventsStrategy {
    @Override
    public void sendDate() {
        HashMap<String, String> userParams = new HashMap<>();
        List<EvenBean> list= EvenBean.listAll(EvenBean.class);
        // An empty table sends nothing, so no request or callback happens.
        if (list.size()==0){
            Utils.LogUtil("广告无可上传数据");
        }else {
            String jsonString = JSON.toJSONString(list);
            Utils.LogUtil(jsonString);
            userParams.put("logs",jsonString);

            NetWork.sendData(Utils.getRequsetBody(userParams),NetWorkConfig.getCashUrl(),this);
        }
    }

    @Override
    public void error(String response) {

    }

    @Override
    public void successful(String response) {
        Utils.LogUtil("成功");
        // Deletes all rows, including any saved after the list was read in sendDate(), so such
        // rows are never uploaded.
        EvenBean.deleteAll(EvenBean.class);
    }
}
