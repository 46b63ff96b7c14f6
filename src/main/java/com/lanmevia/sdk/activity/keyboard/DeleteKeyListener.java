/*
 * Handles a click by removing the last typed character.
 */
package com.lanmevia.sdk.activity.keyboard;

import android.view.View;

/**
 * 删除键：删掉最后一个字符
 */
final class DeleteKeyListener implements View.OnClickListener {

    final PasswordKeyboard keyboard;

    DeleteKeyListener(PasswordKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View view) {
        int length = keyboard.editable.length();
        // The length check makes a press on empty input do nothing; "123" becomes "12".
        if (length > 0) keyboard.editable.delete(length - 1, length);
    }
}
