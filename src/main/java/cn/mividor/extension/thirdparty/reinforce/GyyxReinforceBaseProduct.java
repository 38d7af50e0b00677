/*
 * Base for reinforce products; its constructor runs init() before any subclass field initializers
 * run.
 */
package cn.mividor.extension.thirdparty.reinforce;

import cn.mividor.extension.common.GyyxConfigParameters;

public abstract class GyyxReinforceBaseProduct {
    public GyyxReinforceBaseProduct(){
        init();
    }

    abstract void init();
    public abstract void start(GyyxConfigParameters config);
}
