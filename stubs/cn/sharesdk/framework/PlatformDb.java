// Stand-in for the ShareSDK platform store (sign-in service, not served): holds the signed-in
// user's exported JSON.
package cn.sharesdk.framework;

public class PlatformDb {

    String data;

    public String exportData() {
        return data;
    }
}
