/*
 * Shared click behaviour for the digit keys: onClick is final, so subclasses only pass the
 * keyboard through.
 */
package com.lanmevia.sdk.activity.keyboard;

import android.view.View;
import android.widget.Button;

/**
 * 数字键的共同处理：把按键上显示的数字追加到输入内容
 */
abstract class DigitKeyListener implements View.OnClickListener {

    final PasswordKeyboard keyboard;

    DigitKeyListener(PasswordKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View view) {
        // 按键顺序是打乱的，追加的是按键当前显示的数字；长度由输入框的 LengthFilter 限制
        keyboard.editable.append(((Button) view).getText());
    }
}
