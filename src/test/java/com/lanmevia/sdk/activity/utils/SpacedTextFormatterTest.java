/*
 * Types, deletes and pastes into an EditText watched by SpacedTextFormatter, then checks both the
 * text, which is regrouped into blocks of four digits, and where the cursor ends up after each
 * edit.
 */
package com.lanmevia.sdk.activity.utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpacedTextFormatterTest {

    /**
     * Inserts one character at a time at the cursor, so the formatter reacts to each keystroke as
     * it would while typing.
     */
    private static void type(EditText edit, String s) {
        for (char c : s.toCharArray()) edit.getText().insert(edit.getSelectionStart(), "" + c);
    }

    private static void backspace(EditText edit) {
        int at = edit.getSelectionStart();
        edit.getText().delete(at - 1, at);
    }

    private static void check(EditText edit, String text, int cursor) {
        assertEquals(text, edit.getText().toString());
        assertEquals(cursor, edit.getSelectionStart());
    }

    @Test
    public void keepsGroupsOfFourWhileTypingDeletingAndPasting() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        new SpacedTextFormatter(edit);

        type(edit, "12345678");
        // Eight digits give two full groups, each followed by a space, so the text is 10
        // characters long and the cursor sits at 10.
        check(edit, "1234 5678 ", 10);
        // 删掉末尾的空格时连同前一个数字一起删除
        backspace(edit);
        check(edit, "1234 567", 8);
        backspace(edit);
        check(edit, "1234 56", 7);

        // 在中间输入
        edit.setSelection(2);
        type(edit, "9");
        // Typing 9 at position 2 makes the digits 1293456, which regroup to "1293 456", and the
        // cursor stays just after the 9, at 3.
        check(edit, "1293 456", 3);
        // 在空格的位置输入，光标越过空格
        edit.setSelection(4);
        type(edit, "0");
        // The cursor is before the space; the digits become 12930456, which fill two groups, and
        // the cursor lands at 6, after the new 0.
        check(edit, "1293 0456 ", 6);
        // 在中间删除
        edit.setSelection(2);
        backspace(edit);
        // Deleting the 2 at position 1 leaves the digits 1930456, which regroup as "1930 456" with
        // the cursor at 1.
        check(edit, "1930 456", 1);

        // 在中间粘贴，光标到末尾
        edit.setSelection(1);
        edit.getText().insert(1, "77");
        // Pasting 77 at position 1 gives the digits 177930456, which regroup to 11 characters, and
        // the cursor ends at 11.
        check(edit, "1779 3045 6", 11);
        // 清空后在开头粘贴
        edit.setText("");
        edit.getText().insert(0, "123456789");
        check(edit, "1234 5678 9", 11);
    }

    @Test
    public void longTextPastedOrTypedAndALoneSpaceLeft() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        new SpacedTextFormatter(edit);
        StringBuilder digits = new StringBuilder(), spaced = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            digits.append(i % 10);
            spaced.append(i % 10).append(i % 4 == 3 ? " " : "");
        }

        edit.getText().insert(0, digits);
        // The 60 digits fill 15 groups, each followed by a space, so the text is 60 + 15 = 75
        // characters long.
        check(edit, spaced.toString(), 75);
        edit.setText("");
        type(edit, digits.toString());
        check(edit, spaced.toString(), 75);

        // 选中数字删除，只剩一个空格
        edit.setText("");
        type(edit, "1234");
        edit.getText().delete(0, 4);
        // The space left after the four digits are removed is taken out too, so the text becomes
        // empty with the cursor at 0.
        check(edit, "", 0);
    }
}
