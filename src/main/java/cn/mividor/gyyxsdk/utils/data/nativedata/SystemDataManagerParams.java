/*
 * Request object for one SharedPreferences entry. The enum chooses the key, saveData holds what
 * save will write, and get fills in returnData. The constructor sets only context, listener and
 * key, so both data fields start as null.
 */
package cn.mividor.gyyxsdk.utils.data.nativedata;

import android.content.Context;

import cn.mividor.gyyxsdk.utils.data.DataManagerParams;
import cn.mividor.gyyxsdk.utils.data.GyyxDataListener;

public class SystemDataManagerParams extends DataManagerParams<String> {
    /**
     * Chooses the preference key through its getKey value.
     */
    private SharepreferenceEnum spEunm;
    /**
     * Filled in by SystemDataManager.get, and null until then.
     */
    private String returnData;
    /**
     * Read by SystemDataManager.save, so it must be set before save is called.
     */
    private String saveData;

    public SystemDataManagerParams(Context context, GyyxDataListener<String> listener, SharepreferenceEnum spEunm) {
        super(context, listener);
        setSpEunm(spEunm);
    }

    public SharepreferenceEnum getSpEunm() {
        return spEunm;
    }

    public void setSpEunm(SharepreferenceEnum spEunm) {
        this.spEunm = spEunm;
    }

    public String getReturnData() {
        return returnData;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }

    public String getSaveData() {
        return saveData;
    }

    public void setSaveData(String saveData) {
        this.saveData = saveData;
    }
}
