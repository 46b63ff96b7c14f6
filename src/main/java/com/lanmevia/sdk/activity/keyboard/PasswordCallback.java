package com.lanmevia.sdk.activity.keyboard;

/**
 * 键盘事件回调
 */
public interface PasswordCallback {

    /**
     * 按下“确定”时调用
     *
     * @param password 输入框中的内容
     */
    void onConfirm(String password);
}
