package cn.mividor.mobile.shell.jsbridge;

/**
 * Answers page calls whose name has no registered handler.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // A fixed reply, so the page's callback still fires.
            function.onCallBack("DefaultHandler response data");
        }
    }
}
