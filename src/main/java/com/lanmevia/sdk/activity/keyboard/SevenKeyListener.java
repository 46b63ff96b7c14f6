/*
 * No own behaviour: DigitKeyListener appends whatever the pressed button shows.
 */
package com.lanmevia.sdk.activity.keyboard;

final class SevenKeyListener extends DigitKeyListener {

    SevenKeyListener(PasswordKeyboard keyboard) {
        super(keyboard);
    }
}
