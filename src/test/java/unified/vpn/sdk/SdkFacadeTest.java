/*
 * Tests the static registry in UnifiedSdkProtocol, which maps an instance name to a UnifiedSdk.
 * Asking again for the same name gives the same object, and clearing one name leaves the others.
 * It also checks how UnifiedSdkConfig picks the thread that callbacks run on, and that the global
 * logging level filters Logger output. The registry and the log delegate are both static, so
 * tearDown resets them after every test.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;
import android.util.Log;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkFacadeTest {

    @After
    public void tearDown() {
        // Instances would otherwise carry over into the next test.
        UnifiedSdkProtocol.clearInstances();
        Logger.setLogDelegate(LogDelegate.EMPTY_DELEGATE);
    }

    private static ClientInfo info(String name) {
        // The instance name set here picks the registry entry that getInstance returns.
        return ClientInfo.newBuilder().carrierId("test").instanceName(name).addUrl("http://127.0.0.1:1/").build();
    }

    @Test
    public void namedInstancesAndClear() throws Exception {
        UnifiedSdkProtocol.init(RuntimeEnvironment.getApplication());
        UnifiedSdk first = UnifiedSdkProtocol.getInstance(info(UnifiedSdk.DEFAULT));
        // A second request with the same name returns the cached object, and the no-argument
        // getInstance returns the DEFAULT one.
        assertSame(first, UnifiedSdkProtocol.getInstance(info(UnifiedSdk.DEFAULT)));
        assertSame(first, UnifiedSdkProtocol.getInstance());
        UnifiedSdk other = UnifiedSdkProtocol.getInstance(info("other"));
        assertNotSame(first, other);
        assertSame(other, UnifiedSdkProtocol.getInstance("other"));
        assertTrue(first.getBackend() instanceof PartnerBackend);
        assertEquals("test", first.getCarrierId());

        // Only the named entry goes: the default stays, and a lookup of the cleared name throws
        // IllegalStateException.
        UnifiedSdkProtocol.clearInstance("other");
        assertSame(first, UnifiedSdkProtocol.getInstance());
        try {
            UnifiedSdkProtocol.getInstance("other");
            fail();
        } catch (IllegalStateException expected) {
            // dropped
        }
    }

    @Test
    public void callbackModesAndLoggingLevel() throws Exception {
        UnifiedSdkProtocol.init(RuntimeEnvironment.getApplication());
        Answer<Boolean> ui = new Answer<>();
        UnifiedSdkProtocol.getInstance(info("ui")).getBackend().isLoggedIn(ui);
        // In the default mode the callback is posted to the main looper, so it has not run when
        // isLoggedIn returns. It runs on the main thread once awaited.
        assertFalse(ui.done);
        assertSame(Looper.getMainLooper().getThread(), ui.await().thread);
        assertEquals(false, ui.value);

        Answer<Boolean> binder = new Answer<>();
        UnifiedSdk binderSdk = UnifiedSdkProtocol.getInstance("binder", info("binder"),
                UnifiedSdkConfig.newBuilder().runCallbacksOn(UnifiedSdkConfig.CallbackMode.BINDER).build());
        // In BINDER mode the callback runs at once on the calling thread, so no await is needed.
        binderSdk.getBackend().isLoggedIn(binder);
        assertSame(Thread.currentThread(), binder.thread);

        Answer<SdkInfo> background = new Answer<>();
        UnifiedSdkProtocol.getInstance("background", info("background"),
                UnifiedSdkConfig.newBuilder().runCallbacksOn(UnifiedSdkConfig.CallbackMode.BACKGROUND).build())
                .getInfo(background);
        // In BACKGROUND mode the callback runs on a thread other than the main one.
        assertFalse(background.await().thread == Looper.getMainLooper().getThread());
        // The device id is expected to be 36 characters long.
        assertEquals(36, background.value.getDeviceId().length());

        ShadowLog.clear();
        // At WARN the debug line is dropped and only the warning is logged, with its format
        // arguments applied.
        UnifiedSdkProtocol.setLoggingLevel(Log.WARN);
        Logger logger = Logger.create("facade");
        logger.debug("hidden");
        logger.warning("shown %d", 1);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("facade");
        assertEquals(1, logs.size());
        assertEquals("shown 1", logs.get(0).msg);
    }
}
