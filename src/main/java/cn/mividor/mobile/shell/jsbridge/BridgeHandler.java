package cn.mividor.mobile.shell.jsbridge;

/**
 * Answers one named call from the page; function sends the answer back to the page's callback.
 */
public interface BridgeHandler {
    /**
     * Allow function to be null, as DefaultHandler does.
     */
    void handler(String data, CallBackFunction function);
}
