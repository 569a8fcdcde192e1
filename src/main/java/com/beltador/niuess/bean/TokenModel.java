package com.beltador.niuess.bean;

import java.io.Serializable;

/**
 * Reply of the login token requests: data holds the access and refresh tokens, extra tells whether
 * the account has a phone bound. The fields mirror BaseResponse; extra has its own type here, so
 * the class does not extend it.
 */
public class TokenModel implements Serializable {
    private int code;
    private String message;
    private Data data;
    private Extra extra;

    public Data getData() {
        return data;
    }

    public Extra getExtra() {
        return extra;
    }

    public static class Data implements Serializable {
        private String access_token;
        private String refresh_token;

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }
    }

    public static class Extra implements Serializable {
        private boolean bindPhone;

        public boolean isBindPhone() {
            return bindPhone;
        }
    }
}
