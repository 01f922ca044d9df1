/*
 * Requests the device OAID through MdidSdkHelper and passes a non-empty result to
 * ConstantParams.oaid and the two other imported SDKs. getDeviceIds starts the request via
 * CallFromReflect, then turns the returned status code into a log message. The identifier itself
 * arrives later in the listener, which may run on a worker thread. The singleton instance holds no
 * state, and all the work is done in static methods.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.obvavo.sdk.agent.ObvadexAgent;
import com.obvadex.b.main.DNSDK;

public class OaidUtils {

    private OaidUtils() {

    }

    private static class SingletonHolder {
        private static final OaidUtils instance = new OaidUtils();
    }

    public static OaidUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns InitSdk's status code; the listener runs separately and is the only code here that
     * sets ConstantParams.oaid.
     */
    private static int CallFromReflect(Context context) {

        return MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                // A null supplier leaves every stored OAID unchanged.
                if (idSupplier == null)
                {
                    return;
                }
                String oaid = idSupplier.getOAID();
                // An empty or null OAID is only logged, so the earlier values are kept.
                if (!TextUtils.isEmpty(oaid)){
                    ConstantParams.oaid = oaid;
                    Log.d("Gamesdk","oaid====="+oaid);
                    DNSDK.setGlobalOAID(oaid);
                    ObvadexAgent.setOaId(oaid);
                }else {
                    Log.d("Gamesdk","oaid null");
                }
            }
        });
    }

    public static void getDeviceIds(Context context) {
        System.currentTimeMillis();

        int errCode = CallFromReflect(context);

        System.currentTimeMillis();

        String text = "";
        switch (errCode) {
            // 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
            case 1008614:
                text = "oaid 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程";
                break;
            // 不支持的设备厂商
            case 1008611:
                text = "oaid 不支持的设备厂商";
                break;
            // 不支持的设备
            case 1008612:
                text = "oaid 不支持的设备";
                break;
            // 加载配置文件出错
            case 1008613:
                text = "oaid 加载配置文件出错";
                break;
            // 反射调用出错
            case 1008615:
                text = "oaid 反射调用出错";
                break;
            // Any code not listed returns without logging anything.
            default:
                return;
        }
        Log.d("Gamesdk", text);
    }



    }
