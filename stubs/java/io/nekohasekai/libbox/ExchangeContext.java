/*
 * Stand-in for the libbox core (io.nekohasekai.libbox), not the real native engine.
 * ExchangeContext: one DNS lookup handed to PlatformInterface.lookup; records the
 * answer or response code and keeps its cancel callback.
 */
package io.nekohasekai.libbox;

public final class ExchangeContext {
    private volatile Runnable cancelCallback;
    private volatile String result;
    // -1 means no DNS response code has been recorded yet.
    private volatile int errorCode = -1;

    public void onCancel(Runnable callback) {
        this.cancelCallback = callback;
    }

    public void success(String result) {
        this.result = result;
    }

    public void errorCode(int code) {
        this.errorCode = code;
    }

    public String getResult() {
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
