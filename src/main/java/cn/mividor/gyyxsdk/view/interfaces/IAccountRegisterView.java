package cn.mividor.gyyxsdk.view.interfaces;

/**
 * 注册界面view
 */

public interface IAccountRegisterView extends IGyBaseView {

    /**
     * 是否同意内容 验证
     *
     * @return
     */
    boolean getIsAgreeContent();


}
