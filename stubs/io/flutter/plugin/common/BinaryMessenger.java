// Stand-in for the Flutter engine: carries channel calls in-process and plays the Dart side.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    public static final String NOT_IMPLEMENTED = "notImplemented";
    /** What Dart received, by channel. */
    public final Map<String, List<MethodCall>> received = new HashMap<>();
    final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    /** Dart's call of a method on a channel: the handler's answer. */
    public Object invokeMethod(String channel, String method, Object arguments) {
        Object[] answer = {null};
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            public void success(Object result) {
                answer[0] = result;
            }

            public void notImplemented() {
                answer[0] = NOT_IMPLEMENTED;
            }
        });
        return answer[0];
    }
}
