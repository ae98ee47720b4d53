/*
 * Pairs a phone number with its SMS code as two text fields, each with a getter and setter.
 */
package com.telderex.login.yikeloginlib.bean;

public class PhoneBean {

    private String phone;
    private String sms;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }
}
