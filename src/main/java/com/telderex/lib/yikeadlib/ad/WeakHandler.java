/*
 * Forwards every message to the one IHandler given at construction; it has no other logic, so what
 * a message does is decided entirely by that callback.
 */
package com.telderex.lib.yikeadlib.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程 Handler，消息转给 IHandler.handleMsg。回调对象是静态的匿名类，只有这里持有它，所以不用弱引用
 */
public class WeakHandler extends Handler {

    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final IHandler mHandler;

    public WeakHandler(IHandler handler) {
        super(Looper.getMainLooper());
        mHandler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        mHandler.handleMsg(msg);
    }
}
