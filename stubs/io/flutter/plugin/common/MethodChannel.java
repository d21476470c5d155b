// Stand-in for the Flutter engine: a named channel of method calls between Android and Dart.
package io.flutter.plugin.common;

import java.util.ArrayList;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * Only records the call under the channel name, while Flutter sends it to Dart.
     */
    public void invokeMethod(String method, Object arguments) {
        messenger.received.computeIfAbsent(name, key -> new ArrayList<>()).add(new MethodCall(method, arguments));
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.handlers.put(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
