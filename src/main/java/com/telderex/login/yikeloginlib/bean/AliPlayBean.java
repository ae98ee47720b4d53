/*
 * Mirrors a payment order reply: an int code and a nested data object holding the order id and
 * order_str. DataBean is a static nested class, so a JSON mapper can create it without an
 * AliPlayBean instance.
 */
package com.telderex.login.yikeloginlib.bean;

public class AliPlayBean {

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
        private String order_id;
        private String order_str;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_str() {
            return order_str;
        }

        public void setOrder_str(String order_str) {
            this.order_str = order_str;
        }
    }
}
