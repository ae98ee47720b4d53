/*
 * Turns a server order into a WeChat Pay request. It reads data.order, creates the API with the
 * order's app id and the activity held by GameConfig, copies the order fields into a PayReq, sends
 * it and logs whether sending succeeded. The reply must carry both data and order, or the first
 * line throws NullPointerException.
 */
package com.telderex.login.yikeloginlib.play;

import com.telderex.lib.yikeadlib.Utils;
import com.telderex.login.yikeloginlib.bean.WxPlayBean;
import com.telderex.login.yikeloginlib.config.GameConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPlayUtils {

    /**
     * 拉起微信支付；微信未安装时 sendReq 返回 false，不会付款。
     */
    public static void playWx(WxPlayBean wxPlayBean) {
        WxPlayBean.OrderBean order = wxPlayBean.getData().getOrder();
        IWXAPI api = WXAPIFactory.createWXAPI(GameConfig.getActivity(), order.getAppid());
        api.registerApp(order.getAppid());
        PayReq req = new PayReq();
        req.appId = order.getAppid();
        req.partnerId = order.getPartnerid();
        req.prepayId = order.getPrepayid();
        req.packageValue = order.getPackageValue();
        req.nonceStr = order.getNoncestr();
        req.timeStamp = order.getTimestamp();
        req.sign = order.getSign();
        boolean sent = api.sendReq(req);
        Utils.logMessg("微信支付请求发送" + (sent ? "成功" : "失败"));
    }
}
