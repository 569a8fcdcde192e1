/*
 * Carries the envelope fields shared by a server reply: a code, a message, the request path, a
 * timestamp and an Extra object holding an isRegister flag. Getters and setters fill and read
 * them, and toString prints every field for logging. Both classes are Serializable, so a response
 * can be put in an Intent or Bundle extra.
 */
package com.beltador.niuess.base;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    private  String api;
    private int code;
    private Extra extra;
    private String message;
    private String path;
    private String timestamp;

    public int getCode() {
        return code;
    }

    public Extra getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public String getPath() {
        return path;
    }

    public String getTimestamp() {
        return timestamp;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing BaseResponse; it holds
     * only the isRegister flag.
     */
    public class Extra implements Serializable {


        public boolean isRegister;

        public boolean isRegister() {
            return isRegister;
        }

        public void setRegister(boolean register) {
            isRegister = register;
        }

        @Override
        public String toString() {
            return "Extra{" +
                    "isRegister=" + isRegister +
                    '}';
        }
    }

    /**
     * Also prints api, which this class exposes only here.
     */
    @Override
    public String toString() {
        return "BaseResponse{" +
                "api='" + api + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", path='" + path + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", extra=" + extra +
                '}';
    }
}
