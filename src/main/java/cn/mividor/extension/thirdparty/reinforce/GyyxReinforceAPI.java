/*
 * Starts the reinforce feature: if a factory is registered, it builds a bean for the one channel
 * constant, gets a product from the factory and passes it the config; otherwise nothing happens.
 */
package cn.mividor.extension.thirdparty.reinforce;

import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.extension.thirdparty.GyyxAdapterThirdPartyFactories;

public class GyyxReinforceAPI {
    public  static  void  start(GyyxConfigParameters config){
        GyyxReinforceFactory factory= GyyxAdapterThirdPartyFactories.getReinforceFactory();
        if (factory!=null){
            ReinforceBean bean=new ReinforceBean();
            bean.setReinforceChannel(ReinforceContent.ReinforceChannel.BANGCLE);
            GyyxReinforceBaseProduct product=factory.newInstance(bean);
            if (product!=null){
                product.start(config);
            }
        }
    }
}
