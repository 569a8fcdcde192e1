package com.beltador.niuess.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beltador.niuess.R;
import com.beltador.niuess.activity.MineSettingActivity;
import com.beltador.niuess.util.ShareUtils;
import com.beltador.niuess.wxapi.WXEntryActivity;

import org.junit.Test;

import standin.WeChatApp;

public class WeChatBindingTest extends MineTestCase {

    @Test
    public void bindAndUnbindWeChatOnTheProfile() {
        String phone = "13970000701";
        WeChatApp weChat = WeChatApp.install(app, server);
        openProfile(phone);
        assertEquals(app.getString(R.string.connecting_unbind), text(row(R.id.recycle, 4), R.id.value));

        click(row(R.id.recycle, 4));
        weChat.authorize("wx-user-701");
        assertEquals(WXEntryActivity.class, follow().getClass());
        await(() -> current() instanceof MineSettingActivity, "the WeChat answer handled");
        resumeTop();
        assertEquals("wx-user-701", server.profile(phone).get("wxOpenId"));
        assertEquals("", ShareUtils.getString("BIND_WX", ""));
        assertEquals("wx-user-701", text(row(R.id.recycle, 4), R.id.value));

        click(row(R.id.recycle, 4));
        tapInDialog(app.getString(R.string.common_confirm));
        await(() -> app.getString(R.string.connecting_unbind).equals(text(row(R.id.recycle, 4), R.id.value)), "the row unbound");
        assertNull(server.profile(phone).get("wxOpenId"));
        assertEquals("", ShareUtils.getString("WX_ACCOUNT_KEY", ""));
    }

    @Test
    public void aWeChatUserLinkedToAnotherAccountIsNotBound() {
        String phone = "13970000702";
        server.addAccount("13970000703", PASSWORD);
        server.linkWeChat("13970000703", "wx-user-703");
        WeChatApp weChat = WeChatApp.install(app, server);
        openProfile(phone);
        click(row(R.id.recycle, 4));
        weChat.authorize("wx-user-703");
        assertEquals(WXEntryActivity.class, follow().getClass());
        await(() -> current() instanceof MineSettingActivity, "the WeChat answer handled");
        assertEquals(app.getString(R.string.bound), lastToast());
        assertNull(server.profile(phone).get("wxOpenId"));
        resumeTop();
        assertEquals(app.getString(R.string.connecting_unbind), text(row(R.id.recycle, 4), R.id.value));
    }
}
