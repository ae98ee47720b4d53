// Stand-in for the Cocos2d-x JavaScript bridge (no JavaScript engine here): each script that Java sends to the game
// is written to the log under this class's name, where a run or a test can read it.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
