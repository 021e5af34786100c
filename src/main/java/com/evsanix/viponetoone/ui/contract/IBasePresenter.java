package com.evsanix.viponetoone.ui.contract;

/**
 * Presenter 的公共接口：页面销毁时 detach，之后不再回调页面
 */
public interface IBasePresenter {

    void detach();
}
