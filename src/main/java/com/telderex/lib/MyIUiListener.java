/*
 * Adapts the Tencent QQ IUiListener to GameCallback: completion maps to successful(), an error to
 * error(1) and a cancel to error(2), while warnings are ignored. The callback must be non-null.
 */
package com.telderex.lib;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class MyIUiListener implements IUiListener {

    GameCallback callback;

    public MyIUiListener(GameCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onComplete(Object o) {
        callback.successful();
    }

    @Override
    public void onError(UiError uiError) {
        callback.error(1);
    }

    @Override
    public void onCancel() {
        callback.error(2);
    }

    @Override
    public void onWarning(int i) {
    }

}
