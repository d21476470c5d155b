/*
 * Prints what Dart received from a launch and the answer to Dart's zjAndroidPush pull; without the
 * notification property the intent carries no data.
 */
package top.obbeza.bosapp;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start: MainActivity launched with -Dnotification as the intent's data, then Dart's pull.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        String notification = System.getProperty("notification");
        // Reuses the test's launch, so the activity is fully set up before Dart pulls.
        MainActivityTest.launch(new Intent().setData(notification == null ? null : Uri.parse(notification)));
        Object answer = MainActivity.cachedEngine.invokeMethod("zjAndroidPush", "zjAndroidPush", null);
        System.out.println("Dart received: " + MainActivity.cachedEngine.received + "\nAnswer: " + answer);
    }
}
