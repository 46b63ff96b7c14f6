/*
 * Handles a click by passing the typed text to the keyboard's callback and then dismissing the
 * popup.
 */
package com.lanmevia.sdk.activity.keyboard;

import android.view.View;

/**
 * 确定键：把输入内容交给回调并关闭键盘
 */
final class ConfirmKeyListener implements View.OnClickListener {

    final PasswordKeyboard keyboard;

    ConfirmKeyListener(PasswordKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View view) {
        // toString copies the text out before the popup closes.
        keyboard.callback.onConfirm(keyboard.editable.toString());
        keyboard.popupWindow.dismiss();
    }
}
