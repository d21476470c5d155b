/*
 * Forwards notification-open payloads from the launching intent to Flutter over the
 * "zjAndroidPush" method channel. configureFlutterEngine saves the engine's Dart executor,
 * discards the old channel and calls setupChannel, and onStart and onNewIntent call setupChannel
 * again once that messenger exists. Each pass lets handleOpenIntent consume the current intent's
 * payload, then installs a handler through which Dart can ask for the last stored extras. The
 * channel, messenger and pending extras are static, so every instance of this activity shares
 * them.
 */
package top.obbeza.bosapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FlutterActivity {
    public static MethodChannel methodChannel;
    public static String pendingMessage;
    public static BinaryMessenger cachedEngine;

    // 平台类型转换方法
    public final String romTypeToPlatform(byte romType) {
        String platform;
        // Codes with no case, such as 7, fall to the default name, as does 0, which optInt returns
        // when rom_type is absent.
        switch (romType) {
            case 1:
                platform = "xiaomi";
                break;
            case 2:
                platform = "huawei";
                break;
            case 3:
                platform = "meizu";
                break;
            case 4:
                platform = "oppo";
                break;
            case 5:
                platform = "vivo";
                break;
            case 6:
                platform = "asus";
                break;
            case 8:
                platform = "fcm";
                break;
            default:
                platform = "jpush";
                break;
        }
        return platform;
    }

    public final void handleOpenIntent(MethodChannel channel) {
        Log.d("OpenClickActivity", "用户点击打开了通知");
        String msg = null;
        // A data URI takes precedence, and the "JMessageExtra" extra is read only when the URI is
        // absent or empty.
        if (getIntent().getData() != null) {
            msg = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(msg) && getIntent().getExtras() != null) {
            msg = getIntent().getExtras().getString("JMessageExtra");
        }
        Log.w("OpenClickActivity", "msg content is " + msg);
        // With no payload, pendingMessage keeps whatever an earlier notification stored.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(msg);
            String msgId = obj.optString("msg_id");
            Log.w("OpenClickActivity", "msgId -" + msgId);
            Log.w("OpenClickActivity", "------------");

            // The byte cast wraps values above 127, so a rom_type of 257 maps like 1.
            byte romType = (byte) obj.optInt("rom_type");
            String title = obj.optString("n_title");
            String content = obj.optString("n_content");
            String extrasStr = obj.optString("n_extras");
            Log.w("OpenClickActivity", "-------extras-----" + extrasStr);
            String platform = romTypeToPlatform(romType);

            Log.w("OpenClickActivity--2", 
                "msgId:" + msgId + "\n" +
                "title:" + title + "\n" +
                "content:" + content + "\n" +
                "extras:" + extrasStr + "\n" +
                "platform:" + platform);

            // Only the "n_extras" text is kept, or an empty string when it is absent, while
            // msgCallback carries the whole payload.
            pendingMessage = extrasStr;
            channel.invokeMethod("msgCallback", msg);
            // Removing the payload keeps later onStart or onNewIntent passes from sending the same
            // notification twice.
            getIntent().setData(null).removeExtra("JMessageExtra");
        } catch (JSONException e) {
            Log.w("OpenClickActivity", "parse notification error");
        }
    }

    public void setupChannel(BinaryMessenger messenger) {
        // The channel is static; configureFlutterEngine drops it so each new engine gets its own.
        if (methodChannel == null) {
            methodChannel = new MethodChannel(messenger, "zjAndroidPush");
        }
        handleOpenIntent(methodChannel);
        // Each call replaces the handler. A "zjAndroidPush" call both sends pendingMessage as
        // msgCallback and returns it, and that value is null if no notification was ever parsed.
        methodChannel.setMethodCallHandler((call, result) -> {
            if (call.method.equals("zjAndroidPush")) {
                Log.d("OpenClickActivity", "消息了了了了了了");
                methodChannel.invokeMethod("msgCallback", pendingMessage);
                result.success(pendingMessage);
            } else {
                result.notImplemented();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("OpenClickActivity", "---onCreate---");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("OpenClickActivity", "---onNewIntent---");
        // Without setIntent, handleOpenIntent would keep reading the intent that first started the
        // activity.
        setIntent(intent);
        // The messenger stays null until configureFlutterEngine runs, and an earlier intent is
        // then read from the stored intent.
        if (cachedEngine != null) {
            setupChannel(cachedEngine);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("OpenClickActivity", "--onResume--");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("OpenClickActivity", "--onStart--");
        // Every start re-reads the current intent; a notification sent once is no longer in it.
        if (cachedEngine != null) {
            setupChannel(cachedEngine);
        }
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Saving the messenger before calling setupChannel lets onStart and onNewIntent reuse it
        // later.
        cachedEngine = flutterEngine.getDartExecutor();
        methodChannel = null;
        setupChannel(cachedEngine);
        Log.d("OpenClickActivity", "-configureFlutterEngine");
    }
}
