package com.garvotix.ykstatistical.errorcallback;

/**
 * Told when the server answers with a code other than "1".
 */
public interface ErrorMessageCallback {

    /**
     * Receives the code as text together with the url of the request.
     */
    void errorMessage(String code, String url);
}
