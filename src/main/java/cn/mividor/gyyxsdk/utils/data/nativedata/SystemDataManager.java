/*
 * Saves, removes and reads single string values in SharedPreferences through
 * SharedPreferencesHelper, using the enum in the params to choose the key. Reading writes the
 * result into the params object and returns that same object. None of the three methods calls the
 * listener held in the params.
 */
package cn.mividor.gyyxsdk.utils.data.nativedata;

public class SystemDataManager<T> implements NativeDataManager<SystemDataManagerParams> {

    @Override
    public void save(SystemDataManagerParams systemDataManagerParams) {

        // Writes whatever getSaveData holds, so the caller must call setSaveData before save.
        SharedPreferencesHelper.getInstance().save(systemDataManagerParams.getContext(),
                systemDataManagerParams.getSpEunm().getKey(), systemDataManagerParams.getSaveData());
    }

    @Override
    public void clean(SystemDataManagerParams params) {

        SharedPreferencesHelper.getInstance().clean(params.getContext(), params.getSpEunm().getKey());
    }

    /**
     * The result comes back in the same params object through returnData, not in a new object.
     */
    @Override
    public SystemDataManagerParams get(SystemDataManagerParams params) {
        params.setReturnData(SharedPreferencesHelper.getInstance().get(params.getContext(),
                params.getSpEunm().getKey()));
        return params;
    }
}
