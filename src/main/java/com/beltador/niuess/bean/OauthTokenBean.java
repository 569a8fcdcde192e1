package com.beltador.niuess.bean;

import java.io.Serializable;

/**
 * Client-credentials token reply of /admin/oauth/token; the token sits at the top level, as in an
 * OAuth token response.
 */
public class OauthTokenBean implements Serializable {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
