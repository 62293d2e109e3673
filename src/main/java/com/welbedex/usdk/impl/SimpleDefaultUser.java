package com.welbedex.usdk.impl;

import com.welbedex.usdk.plugin.UserAdapter;

/**
 * 未配置用户插件时使用，不支持任何方法
 */
public class SimpleDefaultUser extends UserAdapter {
}
