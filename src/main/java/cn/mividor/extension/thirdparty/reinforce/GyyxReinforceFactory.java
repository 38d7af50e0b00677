/*
 * Picks a reinforce product class by appending the channel's class name to this package prefix,
 * then loads it by reflection and calls its no-argument constructor.
 */
package cn.mividor.extension.thirdparty.reinforce;

import cn.mividor.extension.thirdparty.IGyyxBaseBean;

public class GyyxReinforceFactory  {
    public GyyxReinforceBaseProduct newInstance(IGyyxBaseBean bean){

        final String pathPre = "cn.mividor.extension.thirdparty.reinforce.";
        String className = pathPre;
        // The bean must be a ReinforceBean, or this cast throws.
        ReinforceBean reinforce=(ReinforceBean)bean;
        switch(reinforce.getReinforceChannel()){
            case BANGCLE:
                className = className + reinforce.getReinforceChannel().getClassName();
                break;
            default:
                break;
        }
        GyyxReinforceBaseProduct product = null;
        try {
            Class<?> cls = Class.forName(className);
            product = (GyyxReinforceBaseProduct) cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return product;
    }
}
