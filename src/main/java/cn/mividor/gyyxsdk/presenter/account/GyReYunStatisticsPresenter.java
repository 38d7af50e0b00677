/*
 * Connects the SDK to a third-party statistics helper. An init request to the account model
 * returns an app id, which starts GyyxHotCloudStatistics and turns on the shared switch held by
 * the GyConstants singleton. The recharge and level methods read that switch before forwarding, so
 * events sent before a successful init, or after a failed one, are dropped.
 */
package cn.mividor.gyyxsdk.presenter.account;

import android.content.Context;
import android.util.Log;

import cn.mividor.gyyxsdk.model.AccountModel;
import cn.mividor.gyyxsdk.model.GyyxModelListener;
import cn.mividor.gyyxsdk.presenter.BasePresenter;
import cn.mividor.gyyxsdk.utils.LogUtil;
import cn.mividor.gyyxsdk.utils.manager.GyConstants;
import cn.mividor.gyyxsdk.utils.third.reyun.GyyxHotCloudStatistics;

import org.json.JSONObject;

/**
 * 热云所有统计的业务逻辑
 * 包括：
 * 初始化热云统计
 * 充值
 * 升级
 */

public class GyReYunStatisticsPresenter extends BasePresenter {
    private AccountModel account;
    /**
     * Obtained through getInstance, so the switch value set in the init callbacks is the one the
     * guarded methods below read later.
     */
    private GyConstants gyConstants=GyConstants.getInstance();
    public GyReYunStatisticsPresenter(Context context) {
        super(context);
        account=new AccountModel(context);
    }

    /**
     * 初始化热云统计，成功后打开热云统计开关，失败则关闭
     */
    public void loadInitThreeStatisticsContent(String appId, final String appKey, final String extendID) {
        account.initThreeStatistics(new GyyxModelListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject=new JSONObject(json);
                    // get and the cast throw when "appid" is missing or is not a string; the catch
                    // below then logs it and the switch keeps its previous value.
                    String reYunAppId= (String) jsonObject.get("appid");
                    Log.i("GYYX_SDK","reYunAppId:"+reYunAppId);
                    GyyxHotCloudStatistics.initHotCloud(mContext, reYunAppId, extendID);
                    // Set only after initHotCloud returns without throwing, so a failed start
                    // never turns tracking on.
                    gyConstants.setReyunSwitch(true);
                } catch (Exception e) {
                    LogUtil.i(e.toString());
                }
            }

            @Override
            public void onFail(int code, String json) {
                // A failed init request turns tracking off, so every guarded method below becomes
                // a no-op until a later init succeeds.
                gyConstants.setReyunSwitch(false);
            }
        },appId,appKey);
    }

    /**
     * 充值开始
     * @param transactionsID
     * @param paymentType
     * @param currencyAmount
     */
    public void loadRechargeStartThreeStatistics(String transactionsID, String paymentType, float currencyAmount) {
        // While the switch is off the event is discarded, not queued for later.
        if(gyConstants.isReyunSwitch()){
            GyyxHotCloudStatistics.hotCloudRechargeStart( transactionsID,  paymentType,  currencyAmount);
        }
    }

    /**
     * 充值结束
     * @param transactionsID
     * @param paymentType
     * @param currencyAmount
     */
    public void loadRechargeEndThreeStatistics(String transactionsID, String paymentType, float currencyAmount) {
        if(gyConstants.isReyunSwitch()){
            GyyxHotCloudStatistics.hotCloudRechargeEnd(transactionsID, paymentType, currencyAmount);
        }
    }

    /**
     * 升级
     * @param level
     * @param isCreateRole
     */
    public void loadLevelUpdateThreeStatistics(int level, boolean isCreateRole) {
        if(gyConstants.isReyunSwitch()) {
            GyyxHotCloudStatistics.hotCloudLevel( level,  isCreateRole);
        }
    }
}
