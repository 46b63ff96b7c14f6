/*
 * Inherits everything; a click appends the button's current text via DigitKeyListener.
 */
package com.lanmevia.sdk.activity.keyboard;

final class FiveKeyListener extends DigitKeyListener {

    FiveKeyListener(PasswordKeyboard keyboard) {
        super(keyboard);
    }
}
