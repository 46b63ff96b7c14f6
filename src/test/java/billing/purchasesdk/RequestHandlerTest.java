/*
 * Checks how RequestHandler turns message codes into TaskRequest states and the RequestTaskThread
 * busy flag. It calls handleMessage directly on the test thread.
 */
package billing.purchasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestHandlerTest {

    private final RequestHandler handler = new RequestHandler(new RequestTaskThread(), Looper.getMainLooper());

    private TaskRequest handle(int what, int arg1, Bundle data) {
        TaskRequest request = new TaskRequest();
        // The TaskRequest travels in obj, and arg1 picks the outcome for code 2.
        Message message = Message.obtain(handler, what, arg1, 0, request);
        message.setData(data);
        handler.handleMessage(message);
        return request;
    }

    @Test
    public void passesEachCodeToTheTaskThread() {
        assertEquals("started", handle(0, 0, null).state);
        assertEquals("finished", handle(1, 0, null).state);
        assertEquals("result", handle(2, 0, null).state);
        // Code 2 gives result with arg1 0, finished with arg1 2 and handling with arg1 1, as
        // tested below.
        assertEquals("finished", handle(2, 2, null).state);
        assertEquals("retry", handle(3, 0, null).state);
        assertEquals("cancelled", handle(4, 0, null).state);
        assertFalse(RequestTaskThread.busy);

        Bundle bundle = new Bundle();
        // With arg1 1, the Bundle is kept as the result and busy is set; the unknown code 9 leaves
        // state null and clears busy again.
        TaskRequest handled = handle(2, 1, bundle);
        assertEquals("handling", handled.state);
        assertSame(bundle, handled.result);
        assertTrue(RequestTaskThread.busy);

        assertNull(handle(9, 0, null).state);
        assertFalse(RequestTaskThread.busy);
    }
}
