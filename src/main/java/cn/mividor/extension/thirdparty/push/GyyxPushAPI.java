/*
 * Starts the Getui push channel. It fetches the registered push factory, builds a product for a
 * GETUI bean, attaches a listener and starts it. If the factory or the product is null, startup is
 * skipped silently.
 */
package cn.mividor.extension.thirdparty.push;

import cn.mividor.extension.thirdparty.GyyxAdapterThirdPartyFactories;

public class GyyxPushAPI {

    /**
     * Holds "0" until the listener receives a client id through getPushId.
     */
    public static String pushID= "0";

    public static void start() {
        GyyxPushFactory pushFactory = GyyxAdapterThirdPartyFactories
                .getPushFactory();
        if (pushFactory != null) {
            PushBean pushBean = new PushBean();
            pushBean.setPushChannel(PushContent.PushChannel.GETUI);
            GyyxPushBaseProduct pushProduct = pushFactory
                    .newInstance(pushBean);
            if (pushProduct != null) {
                // The listener is attached before start so a client id reported after startup
                // reaches it; incoming messages are ignored.
                pushProduct.setPushListener(new IGyyxPushListener() {

                    @Override
                    public void getPushMsg(PushContent.PushChannel pushChannel,
                            String pushMsg) {
                    }

                    @Override
                    public void getPushId(PushContent.PushChannel pushChannel,
                            final String clientId) {
                        // 获取pushID
                        pushID = clientId;
                    }
                });
                pushProduct.start();
            }
        }
    }
}
