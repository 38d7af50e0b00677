/*
 * Lists reinforce channels, each holding the simple class name the factory appends to its package
 * prefix.
 */
package cn.mividor.extension.thirdparty.reinforce;

public class ReinforceContent {
    public enum ReinforceChannel
    {
        BANGCLE("Reinforce4Bangcle");

        private String  className;
        private ReinforceChannel(String className)
        {
            this.className=className;
        }
        public String getClassName(){return  className;}
    }
}
