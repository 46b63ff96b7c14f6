/*
 * Drives SignClickListener with plain views whose ids pick the action (3 signs, 4 submits, 5
 * cancels) and checks what each click leaves in the SignDialog and in the shared static
 * SignState.step.
 */
package mm.purchasesdk.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignClickListenerTest {

    private static View key(int id) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setId(id);
        return view;
    }

    @Test
    public void signsSubmitsAndCancels() throws InterruptedException {
        // SignState.step is static, so it is reset first to keep a value left by another test from
        // leaking in.
        SignState.step = 0;
        Handler caller = new Handler(Looper.getMainLooper());
        SignDialog dialog = new SignDialog(caller);
        SignClickListener listener = new SignClickListener(dialog);
        View sign = key(3);

        // 输入未通过检查时不签名
        listener.onClick(sign);
        assertFalse(dialog.waiting);
        dialog.input = "123456";
        // With the input set to 123456 the check passes, so this click starts signing.
        listener.onClick(sign);
        assertTrue(dialog.waiting);
        assertSame(sign, dialog.clicked);
        // Signing finishes off the test thread, so the test polls up to 500 times, 10 ms apart,
        // until step reaches 1.
        for (int i = 0; i < 500 && SignState.step != 1; i++) Thread.sleep(10);
        assertEquals(1, SignState.step);

        // 未就绪时不提交
        listener.onClick(key(4));
        assertFalse(dialog.submitted);
        // Step 2 counts as ready, so the same submit click now goes through.
        SignState.step = 2;
        listener.onClick(key(4));
        assertTrue(dialog.submitted);

        // Cancelling resets step to 0, hides the dialog and posts message 5 carrying signData,
        // with result code 222 and no sign info, to the caller's handler.
        listener.onClick(key(5));
        assertEquals(0, SignState.step);
        assertFalse(dialog.showing);
        assertEquals(222, dialog.signData.resultCode);
        assertNull(dialog.signData.signInfo);
        assertTrue(caller.hasMessages(5, dialog.signData));
    }
}
