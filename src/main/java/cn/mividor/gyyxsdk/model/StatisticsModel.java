/*
 * Reports that a player entered a game server, adding the server and role details to the shared
 * base parameters.
 */
package cn.mividor.gyyxsdk.model;

import android.content.Context;

import cn.mividor.gyyxsdk.utils.UrlEnum;

import java.util.HashMap;

/**
 * 数据统计Model
 */
public class StatisticsModel extends BaseModel {

    public StatisticsModel(Context context) {
        super(context);
    }

    /**
     * 游戏进入日志记录
     *
     * @param token       用户登录的token 用户码
     * @param serverFlag  区服编号
     * @param serverName  区服名称
     * @param roleId      角色编号
     * @param roleName    角色名称
     * @param roleLevel   角色等级
     */
    public void uploadGameEnterLog(final String token, String serverFlag, String serverName,
                                   String roleId, String roleName, String roleLevel) {
        HashMap<String, String> mapData = getBaseRequestMap();
        mapData.put("token", token);
        mapData.put("serverFlag", serverFlag);
        mapData.put("serverName", serverName);
        mapData.put("roleId", roleId);
        mapData.put("roleName", roleName);
        mapData.put("roleLevel", roleLevel);
        // postRequestNoResult neither shows a dialog nor parses the response, so this listener is
        // never called. Its empty bodies only fill the parameter, and failures go unreported.
        postRequestNoResult(UrlEnum.SDK_GAME_ENTER_LOG, mapData, new GyyxModelListener() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFail(int code, String data) {

            }
        });
    }

}
