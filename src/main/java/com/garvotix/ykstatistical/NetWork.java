/*
 * Sends a request body as a POST to a URL through one shared HTTP client, whose interceptor signs
 * form bodies, and reports the reply to an EventsStrategy. A JSON reply whose "code" is "1" is
 * passed on whole. Any other code is passed on as a short message and also reported, together with
 * the URL, to the manager's error callback. A reply that is not JSON is passed on whole.
 */
package com.garvotix.ykstatistical;

import android.text.TextUtils;

import com.garvotix.ykstatistical.Utils.Utils;
import com.garvotix.ykstatistical.abstractstrategy.EventsStrategy;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWork {


    /**
     * Built on first use by getHttpClient and reused for every later request, so all requests
     * share the interceptor and connection pool.
     */
    private static OkHttpClient httpClient;

    public static OkHttpClient getHttpClient() {

        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder().addInterceptor(new SignInterceptor()).build();
        }

        return httpClient;
    }

    public static void sendData(RequestBody body, String url, final EventsStrategy eventsStrategy) {

        final Request request = new Request.Builder().url(url).post(body).build();
        // enqueue returns at once and the callbacks run later on the client's background threads,
        // so EventsStrategy methods never run on the caller's thread.
        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                eventsStrategy.error(e.getMessage());
                Utils.LogUtil(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory.
                String content = response.body().string();

                try {
                    JSONObject giftJson = new JSONObject(content);
                    String code = giftJson.getString("code");
                    // Both branches call successful(), so error() only receives transport failures
                    // such as no connection.
                    if (!TextUtils.isEmpty(code) && "1".equals(code)) {
                        eventsStrategy.successful(content);
                    } else {
                        eventsStrategy.successful(code + "code 不符合规则");
                        // The callback is set by YkStatisticalManager.init, so replies handled
                        // before init has run cannot reach it.
                        YkStatisticalManager.getErrorMessageCallback().errorMessage(code, url);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSONException from a non-JSON body or a missing "code" falls back to
                    // passing the raw content as a success.
                    eventsStrategy.successful(content);

                }


            }
        });
    }


}
