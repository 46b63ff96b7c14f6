/*
 * Adds nothing: a click appends the pressed button's text through DigitKeyListener.
 */
package com.lanmevia.sdk.activity.keyboard;

final class EightKeyListener extends DigitKeyListener {

    EightKeyListener(PasswordKeyboard keyboard) {
        super(keyboard);
    }
}
