/*
 * One no-argument callback; CallDialog implements it by dismissing itself.
 */
package com.evsanix.viponetoone.ui.base;

/**
 * 通用回调
 */
public interface BaseCallBack {
    void success();
}
