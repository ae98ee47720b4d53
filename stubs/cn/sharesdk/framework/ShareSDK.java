// Stand-in for the ShareSDK sign-in service (not served): signs in no fixed user. A run or test
// sets, per platform name, what the next sign-in answers (setNextUser / setNextError); with
// nothing set, the sign-in answers onCancel (the user closed the sign-in page).
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<>();
    // platform name -> exported user JSON (String) or the error (Throwable) of the next sign-in
    private static final HashMap<String, Object> nextAnswers = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /** The next sign-in on this platform completes with this exported user JSON. */
    public static synchronized void setNextUser(String platformName, String exportedUserJson) {
        nextAnswers.put(platformName, exportedUserJson);
    }

    /** The next sign-in on this platform fails with this error. */
    public static synchronized void setNextError(String platformName, Throwable t) {
        nextAnswers.put(platformName, t);
    }

    /** Takes (and forgets) what the next sign-in answers; null when nothing was set. */
    static synchronized Object takeNextAnswer(String platformName) {
        return nextAnswers.remove(platformName);
    }
}
