/*
 * Request bean for the reinforce factory. It carries the chosen channel, which stays null until
 * set, and always reports the REINFORCE function.
 */
package cn.mividor.extension.thirdparty.reinforce;

import cn.mividor.extension.thirdparty.GyyxFunctionEnum;
import cn.mividor.extension.thirdparty.IGyyxBaseBean;

public class ReinforceBean implements IGyyxBaseBean {
    public ReinforceContent.ReinforceChannel getReinforceChannel() {
        return reinforceChannel;
    }

    public void setReinforceChannel(ReinforceContent.ReinforceChannel reinforceChannel) {
        this.reinforceChannel = reinforceChannel;
    }

    private ReinforceContent.ReinforceChannel  reinforceChannel;
    @Override
    public GyyxFunctionEnum getFunction() {
        return GyyxFunctionEnum.REINFORCE;
    }
}
