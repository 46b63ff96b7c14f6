/*
 * No own behaviour: DigitKeyListener appends whatever the pressed button shows.
 */
package com.lanmevia.sdk.activity.keyboard;

final class FourKeyListener extends DigitKeyListener {

    FourKeyListener(PasswordKeyboard keyboard) {
        super(keyboard);
    }
}
