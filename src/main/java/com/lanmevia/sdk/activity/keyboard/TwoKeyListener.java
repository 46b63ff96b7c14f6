/*
 * No own behaviour: DigitKeyListener appends whatever the pressed button shows.
 */
package com.lanmevia.sdk.activity.keyboard;

final class TwoKeyListener extends DigitKeyListener {

    TwoKeyListener(PasswordKeyboard keyboard) {
        super(keyboard);
    }
}
