/*
 * Filters decoded packages by command id and passes the accepted ones to a single listener; the
 * shared instance is created eagerly.
 */
package com.midetor.android.dispatch;

import com.midetor.android.bluetooth.SingletonEndpoint;
import com.midetor.codec.protocol.Package;

public class MessageRouter {
    private static final MessageRouter instance=new MessageRouter();
    private SingletonEndpoint endpoint;

    public static final MessageRouter getInstance(){ return instance;}

    public void setEndpoint(SingletonEndpoint endpoint){
        this.endpoint=endpoint;
    }

    /**
     * Command ids 2 to 4 and 6 to 11 reach the listener if one is set; others, such as 5, are
     * dropped. Returns true only for a null package, and false for every non-null one whether
     * forwarded or not.
     */
    public boolean dispatch(Package pkg){
        if(pkg==null){
            return true;
        }
        switch(pkg.cmdId){
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:{
                if(listener!=null){
                    listener.onMessage(pkg);
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    public interface MessageListener{
        void onMessage(Package pkg);
    }
    private MessageListener listener;
}
