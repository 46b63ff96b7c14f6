/*
 * Drives PasswordKeyboard inside a plain Robolectric activity: it shows the popup several times to
 * see the digit layout change, then types, deletes, clears and confirms through the keys. The
 * confirm key hands the field text to the callback that was set beforehand and closes the popup.
 */
package com.lanmevia.sdk.activity.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordKeyboardTest {

    /**
     * Reads the ten digit keys by name from zero to nine, so the string they give is the layout of
     * one show(): a shuffle gives a permutation of 0 to 9.
     */
    private static String labels(PasswordKeyboard k) {
        Button[] keys = { k.zeroButton, k.oneButton, k.twoButton, k.threeButton, k.fourButton,
                k.fiveButton, k.sixButton, k.sevenButton, k.eightButton, k.nineButton };
        StringBuilder sb = new StringBuilder();
        for (Button key : keys) sb.append(key.getText());
        return sb.toString();
    }

    @Test
    public void showsShuffledDigitsAndEditsThroughKeys() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The keyboard needs a content view in the activity to show its popup over.
        activity.setContentView(new FrameLayout(activity));
        PasswordKeyboard keyboard = new PasswordKeyboard(activity, "");
        // A one-element array lets the callback lambda store the confirmed password where the test
        // can read it.
        final String[] confirmed = new String[1];
        keyboard.setCallback(password -> confirmed[0] = password);

        // 每次 show() 都是十个数字各一次，且顺序会变
        Set<String> orders = new HashSet<String>();
        for (int i = 0; i < 5; i++) {
            // popupWindow is still null before the first show(), and each later round dismisses
            // the popup before showing it again.
            if (keyboard.popupWindow != null) keyboard.popupWindow.dismiss();
            keyboard.show("");
            assertTrue(keyboard.popupWindow.isShowing());
            char[] digits = labels(keyboard).toCharArray();
            Arrays.sort(digits);
            assertEquals("0123456789", new String(digits));
            orders.add(labels(keyboard));
        }
        // Five shows must give at least two different orders, which a fixed layout never would.
        assertTrue(orders.size() > 1);

        // 数字键追加它显示的数字，最多 3 位
        Button[] pressed = { keyboard.sevenButton, keyboard.twoButton, keyboard.nineButton, keyboard.zeroButton };
        for (Button key : pressed) key.performClick();
        // The expected text is built from the labels of the first three pressed keys, because a
        // key enters the digit it shows, not the one in its field name.
        String expected = "" + pressed[0].getText() + pressed[1].getText() + pressed[2].getText();
        assertEquals(expected, keyboard.inputField.getText().toString());

        // The delete, clear and confirm keys have no fields, so they are found by the app's
        // resource ids in the popup's content view.
        keyboard.popupWindow.getContentView().findViewById(com.cyrovio.paijiu.android.activity.R.id.KEY_DELETE).performClick();
        assertEquals(expected.substring(0, 2), keyboard.inputField.getText().toString());
        keyboard.popupWindow.getContentView().findViewById(com.cyrovio.paijiu.android.activity.R.id.KEY_CLEAR).performClick();
        assertEquals("", keyboard.inputField.getText().toString());

        keyboard.fourButton.performClick();
        keyboard.popupWindow.getContentView().findViewById(com.cyrovio.paijiu.android.activity.R.id.KEY_CONFIRM).performClick();
        // The confirmed value is the single digit shown on fourButton, typed after the clear.
        assertEquals(keyboard.fourButton.getText().toString(), confirmed[0]);
        assertFalse(keyboard.popupWindow.isShowing());
    }
}
