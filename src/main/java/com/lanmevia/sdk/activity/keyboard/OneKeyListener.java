/*
 * Inherits everything; a click appends the button's current text via DigitKeyListener.
 */
package com.lanmevia.sdk.activity.keyboard;

final class OneKeyListener extends DigitKeyListener {

    OneKeyListener(PasswordKeyboard keyboard) {
        super(keyboard);
    }
}
