/*
 * Rewrites each outgoing request with a form-encoded body to add shared fields and a signature
 * before passing it down the chain. It copies the original fields, dropping the pair user_id=0. It
 * then adds channel, pack name, system and a random nonce, signs the decoded values through
 * Utils.getSignToken and appends the upper-cased result as "sign". Requests whose body is not a
 * FormBody go through unchanged.
 */
package com.garvotix.ykstatistical;

import android.net.Uri;

import com.garvotix.ykstatistical.Utils.Utils;
import com.garvotix.ykstatistical.config.DataConfig;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Returns 32 lowercase hex characters made from 16 secure random bytes, so each request gets a
     * fresh nonce.
     */
    private static String randomHex() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        HashMap<String, String> hashMap = new HashMap<>();

        if (request.body() instanceof FormBody) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();
            //把原来的参数添加到新的构造器，跳过 user_id=0
            for (int i = 0; i < formBody.size(); i++) {
                // Only the exact encoded pair user_id=0 is dropped, from both the body and the
                // signed map; any other user_id value passes through.
                if ("user_id".equals(formBody.encodedName(i)) && "0".equals(formBody.encodedValue(i))) {
                } else {
                    bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                    // The signed map holds decoded text while the body keeps the encoded text, so
                    // the signature covers the decoded values.
                    hashMap.put(Uri.decode(formBody.encodedName(i)), Uri.decode(formBody.encodedValue(i)));
                }
            }
            //随机串：16 字节随机数的十六进制
            String random = randomHex();
            // If an original field has one of these four names, the map keeps only the new value
            // but the body ends up carrying both.
            hashMap.put("channel", DataConfig.getChannel());
            hashMap.put("pack_name", DataConfig.getPackname());
            hashMap.put("system", "Android");
            hashMap.put("nonce_str", random);

            bodyBuilder.add("channel", DataConfig.getChannel());
            bodyBuilder.add("pack_name", DataConfig.getPackname());
            bodyBuilder.add("system", "Android");

            bodyBuilder.add("nonce_str", random);
            //添加签名
            String sign = Utils.getSignToken(hashMap);
            sign = sign.toUpperCase();
            bodyBuilder.addEncoded("sign", sign);
            //添加公共参数参数
            requestBuilder.method(request.method(), bodyBuilder.build());
        }
        return chain.proceed(requestBuilder.build());
    }
}
