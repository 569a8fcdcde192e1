package com.beltador.niuess.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters shared by several screens.
 */
public class NetRequest {

    /**
     * Parameters of /captcha/verification-code/send: the phone number, the SMS type ("login",
     * "changePhone", "activate") and the language of the message ("zh" or "en").
     */
    public static Map<String, Object> getSendSmsParams(Context context, String type, String mobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        params.put("lang", ToolUtils.isShowZH(context) ? "zh" : "en");
        return params;
    }
}
