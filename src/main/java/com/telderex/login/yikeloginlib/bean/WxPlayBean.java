/*
 * Mirrors a WeChat Pay order reply in three levels: an int code, a data object and, inside that,
 * the order whose fields WxPlayUtils copies one by one into a PayReq. DataBean and OrderBean are
 * static nested classes, so a JSON mapper can create them without an outer instance. Every order
 * field, the timestamp included, is held as text.
 */
package com.telderex.login.yikeloginlib.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class WxPlayBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private OrderBean order;

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }
    }

    public static class OrderBean {
        private String order_id;
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword and cannot be a field name, so the JSON key "package" is
         * mapped onto packageValue.
         */
        @JSONField(name = "package")
        private String packageValue;
        private String noncestr;
        /**
         * Text here and in PayReq.timeStamp alike, so it passes through without conversion.
         */
        private String timestamp;
        /**
         * Copied unchanged into PayReq.sign; nothing here computes or checks it.
         */
        private String sign;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
