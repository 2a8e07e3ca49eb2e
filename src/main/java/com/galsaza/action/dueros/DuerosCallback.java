package com.galsaza.action.dueros;

import com.galsaza.model.f.AlexaDeviceStatus;

/**
 * Dueros 相关接口回调
 */
public interface DuerosCallback {
    /**
     * 操作成功回调
     *
     * @param result 登录结果
     */
    void onSuccess(AlexaDeviceStatus result);

    /**
     * 操作失败回调
     *
     * @param error     异常码编号
     * @param exception 异常
     */
    void onError(int error, Exception exception);
}
