/*
 * Receives one string answer; DefaultHandler sends its fixed reply through it.
 */
package cn.mividor.mobile.shell.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
