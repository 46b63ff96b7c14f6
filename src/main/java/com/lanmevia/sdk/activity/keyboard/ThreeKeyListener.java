/*
 * Inherits everything; a click appends the button's current text via DigitKeyListener.
 */
package com.lanmevia.sdk.activity.keyboard;

final class ThreeKeyListener extends DigitKeyListener {

    ThreeKeyListener(PasswordKeyboard keyboard) {
        super(keyboard);
    }
}
