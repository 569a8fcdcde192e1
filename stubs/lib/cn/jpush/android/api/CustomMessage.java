// Stand-in for JPush (cn.jiguang.sdk:jpush, not served): a custom (in-app, not notification)
// message pushed to the app.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "'}";
    }
}
