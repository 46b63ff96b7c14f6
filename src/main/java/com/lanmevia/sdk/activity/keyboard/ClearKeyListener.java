/*
 * Handles a click by emptying the shared keyboard's editable text in place.
 */
package com.lanmevia.sdk.activity.keyboard;

import android.view.View;

/**
 * 清空键：清空输入内容
 */
final class ClearKeyListener implements View.OnClickListener {

    final PasswordKeyboard keyboard;

    ClearKeyListener(PasswordKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View view) {
        keyboard.editable.clear();
    }
}
