/*
 * Adds nothing: a click appends the pressed button's text through DigitKeyListener.
 */
package com.lanmevia.sdk.activity.keyboard;

final class ZeroKeyListener extends DigitKeyListener {

    ZeroKeyListener(PasswordKeyboard keyboard) {
        super(keyboard);
    }
}
