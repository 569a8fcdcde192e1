package com.beltador.niuess.service;

import cn.jpush.android.service.JCommonService;

/**
 * 使用 极光推送通讯服务 JCommonService
 */
public class UserService extends JCommonService {
}
