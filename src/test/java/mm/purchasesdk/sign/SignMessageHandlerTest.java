/*
 * Checks that SignMessageHandler passes the SignView carried by a message with what 100 on to the
 * dialog, and leaves the dialog's signView null when the message has what 5.
 */
package mm.purchasesdk.sign;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.ccit.mmwlan.vo.SignView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignMessageHandlerTest {

    @Test
    public void handsSignViewToDialog() {
        SignDialog dialog = new SignDialog(new Handler(Looper.getMainLooper()));
        SignMessageHandler handler = new SignMessageHandler(dialog);

        handler.obtainMessage(5, new SignView()).sendToTarget();
        // Running the main looper until it is idle delivers the queued message before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog.signView);

        SignView view = new SignView();
        handler.obtainMessage(100, view).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // The same SignView object is stored on the dialog, not a copy of it.
        assertSame(view, dialog.signView);
    }
}
