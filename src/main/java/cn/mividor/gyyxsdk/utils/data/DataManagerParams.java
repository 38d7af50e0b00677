/*
 * Base request object that carries the Android Context and the callback for a typed result or a
 * failure message. Subclasses add their own fields, and data managers read both base values from
 * it.
 */
package cn.mividor.gyyxsdk.utils.data;

import android.content.Context;

public class DataManagerParams<T> {

    private Context context;
    private GyyxDataListener<T> listener;

    /**
     * Both values are stored through the setters, so a subclass that overrides a setter sees these
     * calls too.
     */
    public DataManagerParams(Context context, GyyxDataListener<T> listener) {
        setContext(context);
        setListener(listener);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public GyyxDataListener<T> getListener() {
        return listener;
    }

    public void setListener(GyyxDataListener<T> listener) {
        this.listener = listener;
    }
}
