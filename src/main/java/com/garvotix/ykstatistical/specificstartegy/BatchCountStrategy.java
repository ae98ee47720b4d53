/*
 * Uploads every stored EvenBean counter row as one JSON array under "logs". On success it
 * subtracts the uploaded counts from each row and removes rows that drop to zero. The list field
 * carries the snapshot from sendDate() to successful().
 */
package com.garvotix.ykstatistical.specificstartegy;

import com.alibaba.fastjson.JSON;
import com.garvotix.ykstatistical.NetWork;
import com.garvotix.ykstatistical.Utils.Utils;
import com.garvotix.ykstatistical.abstractstrategy.EventsStrategy;
import com.garvotix.ykstatistical.bean.EvenBean;
import com.garvotix.ykstatistical.config.NetWorkConfig;

import java.util.HashMap;
import java.util.List;

public class BatchCountStrategy implements EventsStrategy {
    /**
     * Snapshot from the most recent sendDate(). successful() subtracts exactly these values.
     */
    private List<EvenBean> list;

    @Override
    public void sendDate() {
        HashMap<String, String> userParams = new HashMap<>();
        list= EvenBean.listAll(EvenBean.class);
        // Nothing is sent, so no callback follows for this call.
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
        // Takes off only the uploaded counts, so rows and counts saved after sendDate() read the
        // list stay for the next upload.
        for (EvenBean sent : list) {
            // For example, a row read with REQ 5 that gains 2 more before the response ends with
            // REQ 2 and is kept.
            EvenBean.executeQuery("UPDATE EVEN_BEAN SET REQ = REQ - ?, FILL = FILL - ?, SHOW = SHOW - ?, CLICK = CLICK - ?, ERROR = ERROR - ? WHERE ID = ?",
                    sent.getReq() + "", sent.getFill() + "", sent.getShow() + "", sent.getClick() + "", sent.getError() + "", sent.getId() + "");
        }
        // Removes only rows where all five counters are zero after the subtraction.
        EvenBean.deleteAll(EvenBean.class, "REQ = 0 AND FILL = 0 AND SHOW = 0 AND CLICK = 0 AND ERROR = 0");
    }
}
