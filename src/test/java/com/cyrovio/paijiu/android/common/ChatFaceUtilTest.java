/*
 * Checks that ChatFaceUtil.getExpressionString keeps the characters of a chat line unchanged and
 * lays an ImageSpan over each known face code, while an unknown code such as [表情99] stays plain
 * text with no span.
 */
package com.cyrovio.paijiu.android.common;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatFaceUtilTest {

	@Test
	public void knownFaceCodesBecomeImagesUnknownStayText() {
		String text = "好[表情01]牌[表情99]![表情40]";
		SpannableString span = ChatFaceUtil.getInstance().getExpressionString(
				RuntimeEnvironment.getApplication(), text);
		assertEquals(text, span.toString());
		ImageSpan[] images = span.getSpans(0, span.length(), ImageSpan.class);
		assertEquals(2, images.length);
		// getSpans promises no order, so the span that starts earlier is taken as the first face
		// code.
		int first = span.getSpanStart(images[0]) < span.getSpanStart(images[1]) ? 0 : 1;
		assertEquals(1, span.getSpanStart(images[first]));
		// [表情01] is six characters long and starts after 好, so its span runs from 1 to 7.
		assertEquals(7, span.getSpanEnd(images[first]));
		assertEquals(text.indexOf("[表情40]"), span.getSpanStart(images[1 - first]));
		assertEquals(text.length(), span.getSpanEnd(images[1 - first]));
	}
}
