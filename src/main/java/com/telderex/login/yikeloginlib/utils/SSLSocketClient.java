/*
 * Builds a new TLS context on every call. The three nulls select the default key managers, trust
 * managers and random source, and any setup failure is rethrown as a RuntimeException.
 */
package com.telderex.login.yikeloginlib.utils;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SSLSocketClient {

    /**
     * TLS 工厂，使用系统默认的证书校验。
     */
    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
