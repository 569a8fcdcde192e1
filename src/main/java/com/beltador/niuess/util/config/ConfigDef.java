/*
 * String constants for account types and a WeChat account label, kept together for shared use.
 */
package com.beltador.niuess.util.config;

/**
 * 定义宏常量
 */
public class ConfigDef {
    public static final String ACCOUNT_TYPE_MOBILE = "mobile";
    public static final String ACCOUNT_TYPE_EMAIL = "email";

    public static final String ACCOUNT_WECHAT = "weixin";
}
