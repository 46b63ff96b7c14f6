/*
 * Adds nothing: a click appends the pressed button's text through DigitKeyListener.
 */
package com.lanmevia.sdk.activity.keyboard;

final class SixKeyListener extends DigitKeyListener {

    SixKeyListener(PasswordKeyboard keyboard) {
        super(keyboard);
    }
}
