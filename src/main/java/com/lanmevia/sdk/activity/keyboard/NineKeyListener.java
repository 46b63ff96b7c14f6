/*
 * Adds nothing: a click appends the pressed button's text through DigitKeyListener.
 */
package com.lanmevia.sdk.activity.keyboard;

final class NineKeyListener extends DigitKeyListener {

    NineKeyListener(PasswordKeyboard keyboard) {
        super(keyboard);
    }
}
