/*
 * Robolectric tests that launch MainActivity with notification intents and check, via the stub
 * messenger of the static cachedEngine, what reaches Dart on the zjAndroidPush channel and what
 * Dart pulls back. The After method clears the three static fields so one test's channel, message
 * or engine does not carry into the next.
 */
package top.obbeza.bosapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import io.flutter.plugin.common.BinaryMessenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The payload's rom_type 2 is expected to log huawei, and its n_extras object is what
     * MainActivity keeps as the pending message.
     */
    static final String JSON = "{\"rom_type\":2,\"n_extras\":{\"page\":1}}";
    static final String SENT = "msgCallback " + JSON;

    @After
    public void reset() {
        MainActivity.methodChannel = null;
        MainActivity.pendingMessage = null;
        MainActivity.cachedEngine = null;
    }

    static ActivityController<MainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static String received() {
        // String.valueOf gives "null" when the channel has no recorded calls, otherwise the list
        // text, such as [msgCallback {}].
        return String.valueOf(MainActivity.cachedEngine.received.get("zjAndroidPush"));
    }

    @Test
    public void plainLaunchSendsNothingAndOtherMethodsAreNotImplemented() {
        launch(new Intent());
        assertEquals("null", received());
        assertEquals(BinaryMessenger.NOT_IMPLEMENTED, MainActivity.cachedEngine.invokeMethod("zjAndroidPush", "other", null));
    }

    @Test
    public void deliversNotificationOnceAndServesEachNewEngine() {
        ActivityController<MainActivity> controller = launch(new Intent().setData(Uri.parse(JSON)));
        assertEquals("{\"page\":1}", MainActivity.pendingMessage);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith("platform:huawei")));
        // After pause, stop and restart of the same activity, exactly one msgCallback must have
        // been recorded.
        controller.pause().stop().restart();
        assertEquals("[" + SENT + "]", received());
        // recreate gives cachedEngine a new engine, which must still answer Dart's pull with the
        // stored extras.
        controller.recreate();
        assertEquals("{\"page\":1}", MainActivity.cachedEngine.invokeMethod("zjAndroidPush", "zjAndroidPush", null));
    }

    @Test
    public void readsExtraOnlyWithoutDataAndSkipsTextThatIsNotJson() {
        ActivityController<MainActivity> controller = launch(new Intent().putExtra("JMessageExtra", "not json"));
        assertEquals("null", received());
        controller.newIntent(new Intent().putExtra("JMessageExtra", "{}"));
        assertEquals("[msgCallback {}]", received());
        // With both data and extra, the data's n_extras is what is sent, not the extra.
        controller.newIntent(new Intent().setData(Uri.parse(JSON)).putExtra("JMessageExtra", "{}"));
        assertTrue(received().endsWith(SENT + "]"));
    }

    @Test
    public void dartPullsPendingMessage() {
        launch(new Intent().setData(Uri.parse(JSON)));
        assertEquals("{\"page\":1}", MainActivity.cachedEngine.invokeMethod("zjAndroidPush", "zjAndroidPush", null));
        assertTrue(received().endsWith(", msgCallback {\"page\":1}]"));
    }

    @Test
    public void romTypeToPlatformMapsKnownTypesAndFallsBackToJpush() {
        String[] names = {"jpush", "xiaomi", "huawei", "meizu", "oppo", "vivo", "asus", "jpush", "fcm", "jpush"};
        // The loop index is the rom type, so types 7 and 9 expect jpush and 8 expects fcm.
        for (byte type = 0; type < names.length; type++) {
            assertEquals(names[type], new MainActivity().romTypeToPlatform(type));
        }
    }
}
