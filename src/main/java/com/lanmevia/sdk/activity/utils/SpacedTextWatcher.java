/*
 * Reformats an EditText into groups of four separated by spaces as the user types, deletes or
 * pastes. It keeps the owner's slot buffer, state and flags in step with the text. Each
 * onTextChanged call sorts the change by count, start and length into clear, delete, append at
 * end, insert in the middle, or paste. Each case then writes the reformatted text back and places
 * the cursor.
 */
package com.lanmevia.sdk.activity.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class SpacedTextWatcher implements TextWatcher {

    final SpacedTextFormatter owner;
    private EditText editText;

    public SpacedTextWatcher(SpacedTextFormatter owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable cs) {
        // Resets state to 0 after each change, which re-arms the paste-at-start branch for the
        // next real edit.
        owner.state = 0;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence cs, int start, int before, int count) {
        owner.editing = true;
        
        // All text is gone, so the buffer is emptied too.
        if (count == 0 && cs.toString().length() == 0) {
            owner.clear();
            SpacedTextFormatter.setCursor(editText, 0);
            owner.editing = false;
        }
        else if (count == 0 ) {
            owner.state = 4;
            String formatted = owner.formatText(cs.toString(), true);
            // Backspace over a separator also removes the digit before it. "1234 " becomes cs
            // "1234". Formatting yields "1234" with spaceRemoved set, and since (4+1)%5==0 the
            // field is set to "123" with the cursor at 3.
            if (owner.spaceRemoved && (cs.toString().length()+1)%5 == 0) {
                editText.setText(formatted.subSequence(0, formatted.length()-1));
                SpacedTextFormatter.setCursor(editText, formatted.length()-1);
            }
            else if((formatted.length()+1)%5==0){
                editText.setText(formatted);
                SpacedTextFormatter.setCursor(editText, start-1);
            }
            else {
                editText.setText(formatted);
                SpacedTextFormatter.setCursor(editText, start);
            }
        }
        else if (cs.length() == start + 1) {             // cursor is at the end
            owner.state = 1;
            // Makes room for writing at start and start+1 below.
            owner.ensureSlots(start + 3);
            // Hit when the text lacks a separator. For example, "1234" left by a delete plus a
            // typed "5" gives "12345", which is fully reformatted to "1234 5".
            if (owner.editing && cs.toString().length() % 5 == 0) {
                owner.editing = false;
                String formatted = owner.formatText(cs.toString(), false);
                editText.setText(formatted);
                SpacedTextFormatter.setCursor(editText, formatted.length());
            
            }
            else if ((cs.toString().length() + 1) % 5 == 0) {
                // Typing the fourth digit of a group: "123" plus "4" gives length 4, so slots get
                // "4" and a space, and the field shows "1234 ".
                owner.chars[start] = "" + cs.toString().charAt(start);
                owner.chars[start+1] = " ";
                String formatted = owner.collect(false);
                editText.setText(formatted);
                SpacedTextFormatter.setCursor(editText, formatted.length());
            }
            else {
                // Only the buffer is updated; this relies on slots 0..start-1 already mirroring
                // the text.
                owner.chars[start] = "" + cs.toString().charAt(start);
            }
            
        }
        else if (count == 1) {
        // you are in the hole
            owner.state = 2;
            editText.setText(owner.formatText(cs.toString(), false));
            // An insert just before a separator lands past it. Inserting "x" at 4 in "1234 5678"
            // gives "1234 x567 8", and the cursor moves to 6, right after "x".
            if((start-4)%5 == 0)SpacedTextFormatter.setCursor(editText, start+2);
            else SpacedTextFormatter.setCursor(editText, start+1);
            
        }

        else if (start == 0 && count > 1){
        // you paste at the beginning
            if (owner.state == 0) {
                // Set before setText: the nested callback that setText fires starts at 0 with the
                // whole text as count, so for text of two or more characters it lands here and
                // skips, because state is no longer 0.
                owner.state = 3;
                String formatted = owner.formatText(cs.toString(), false);
                editText.setText(formatted);
                SpacedTextFormatter.setCursor(editText, formatted.length());
            }
        }

        else if (count > 1){
        // you paste from the middle
            owner.state = 3;
            String formatted = owner.formatText(cs.toString(), false);
            editText.setText(formatted);
            SpacedTextFormatter.setCursor(editText, formatted.length());
        }
    }
    
}
