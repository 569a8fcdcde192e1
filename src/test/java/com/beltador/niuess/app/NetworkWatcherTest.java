/*
 * Checks that a connectivity change reaches the FunctionWebViewActivity opened from the store tab.
 * The test signs in and taps a community detail link in the store WebView. It then toggles the
 * network, checking that the page and its share button hide while offline and return once online.
 * The network helper sets Robolectric's active network, sends the platform connectivity broadcast
 * and idles the main looper, so views have updated before each assertion. The resources run in the
 * zh-rCN locale.
 */
package com.beltador.niuess.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.beltador.niuess.AppTestCase;
import com.beltador.niuess.R;
import com.beltador.niuess.activity.FunctionWebViewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.Map;

/** Connectivity broadcasts reach the screens through MainActivity's NetBroadcastReceiver. */
@Config(qualifiers = "zh-rCN")
public class NetworkWatcherTest extends AppTestCase {

    private void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set before the broadcast goes out, so anything that asks
        // ConnectivityManager on receipt already sees the new state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the broadcast delivery and any UI work it posts before the test checks the
        // views.
        idle();
    }

    @Test
    public void connectivityChangeReachesTheOpenScreenAndItsPage() {
        signIn("13800000831", "abc12345");
        click(find(R.id.tab_find));
        WebView store = find(R.id.web_view);
        String detail = server.url() + "/#/pagesA/community/detail?id=3";
        // A hand-built request standing for a main-frame GET on the community detail link, made
        // with a gesture and not redirected.
        WebResourceRequest link = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(detail); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // Calls the store WebView's client directly as if the page had navigated; this starts
        // FunctionWebViewActivity, which followTo then brings up.
        shadowOf(store).getWebViewClient().shouldOverrideUrlLoading(store, link);
        followTo(FunctionWebViewActivity.class);
        assertTrue(find(R.id.iv_share).isShown());
        assertTrue(find(R.id.web_view).isShown());

        network(false);
        assertFalse("BaseActivity's page hides its title bar", find(R.id.iv_share).isShown());
        assertFalse("BaseFragment's page hides the web view", find(R.id.web_view).isShown());
        // group_network is the view shown in place of the page while offline.
        assertEquals(View.VISIBLE, find(R.id.group_network).getVisibility());
        network(true);
        assertTrue(find(R.id.web_view).isShown());
        assertTrue("the community page keeps its title bar", find(R.id.iv_share).isShown());
    }
}
