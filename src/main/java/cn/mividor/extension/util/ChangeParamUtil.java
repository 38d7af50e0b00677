/*
 * Picks parameter key names by SDK version: old SDKs keep the snake_case names, and newer ones get
 * camelCase conversions or fixed replacement names.
 */
package cn.mividor.extension.util;

/**<p>标题: 针对参数的返回进行修改，如果是老版本返回老的模式</p>
 * <p>描述: 该类主要用来根据版本返回不用的参数</p>
 */
public class ChangeParamUtil {

    /**
     * 判断是老版本还是新版本，如果是新版本，将处理一下
     * @param param 默认的老版本命名
     * @return
     */
    public static String getValue(String param){
        if(VersionUtil.isOldSDK()){
            return param;
        }else{
            String reStr = null ;
            // For new SDKs, "notify_url" splits to ["notify","url"] and becomes "notify" + "Url" =
            // "notifyUrl"; split drops trailing empty pieces, so "user_" gives "user".
            String paramSplit[] = param.split("_");
            if(paramSplit == null || paramSplit.length==0){
                return param ;
            }
            for(int i = 0 ; i < paramSplit.length ; i++){
                if(i==0){
                    reStr = paramSplit[0];
                }else{
                    reStr += getFirstCapitalWord(paramSplit[i]);
                }
            }
            return reStr;
        }
    }

    /**
     * Upper-cases only the first character and keeps the rest as it is; word must be non-empty.
     */
    private static String getFirstCapitalWord(String word){
        return  word.substring(0,1).toUpperCase() + word.substring(1) ;
    }

    /**
     * 充值时用户ID的key值
     */
    public static String getChargeUserIdKey(){
        return VersionUtil.isOldSDK() ?  "user_id" : "unifyUserId" ;
    }
    /**
     * 底层返回错误消息的key值
     * @return
     */
    public static String getErrorMsgKey(){
        return VersionUtil.isOldSDK() ? "err_message" : "subMsg" ;
    }
    /**
     * 底层返回回调消息的消息
     * @return
     */
    public static String getNotifyUrlKey(){
        return VersionUtil.isOldSDK() ? "notify_url" : "gameNotifyUrl" ;
    }
}
