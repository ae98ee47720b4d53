package com.telderex.lib;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Forwards QQ SDK results to a GameCallback: completion maps to successful(), an error to 1, a
 * cancel to 2. The callback must not be null.
 */
public class MyIUiListener implements IUiListener {

    GameCallback myinterFace;

    public MyIUiListener(GameCallback callback) {

        myinterFace = callback;
    }

    @Override
    public void onComplete(Object o) {
        myinterFace.successful();
    }

    @Override
    public void onError(UiError uiError) {
        myinterFace.error(1);
    }

    @Override
    public void onCancel() {
        myinterFace.error(2);
    }

    /**
     * Warnings are ignored, so the callback is not told about them.
     */
    @Override
    public void onWarning(int i) {
    }

}
