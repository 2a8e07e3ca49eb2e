package com.galsaza.action.dueros;

import com.galsaza.model.f.AlexaConfig;

/**
 * Dueros 登录配置回调
 */
public interface DuerosProfileListener {

    /**
     * 返回设备的登录配置
     *
     * @param config 设备 Dueros 登录配置
     */
    void onSuccess(AlexaConfig config);

    /**
     * 操作失败，无法获取设备信息
     */
    void onFailure();
}
