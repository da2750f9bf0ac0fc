/*
 * Process-wide singleton that binds Android components to DownFileService and unbinds them.
 * getConn wraps a callback in a ServiceConnection that unwraps the DownIBinder and passes the
 * service on. Callers keep that connection and pass the same one to bindService and later to
 * unbindService.
 */
package com.norvidor.app.wcc.hybrid.wecymall.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fast.wcc.utils.L;

public class DownServiceManager {

    private static DownServiceManager instance;

    /**
     * Created lazily on first call; the inner check stops two threads from both creating an
     * instance.
     */
    public static DownServiceManager getInstance(){
        if (instance == null){
            synchronized (DownServiceManager.class){
                if (instance == null){
                    instance = new DownServiceManager();
                }
            }
        }
        return instance;
    }

    private DownServiceManager(){}

    public interface IGetService{
        void serviceConnected(DownFileService service);
    }

    public ServiceConnection getConn(final IGetService inter){
        return new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                L.d("与下载服务断开连接");
            }
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                L.d("与下载服务连接成功");
                // The cast works only when the service runs in the same process, where the binder
                // is the service's DownIBinder.
                inter.serviceConnected(((DownFileService.DownIBinder) service).getService());
            }
        };
    }

    public void bindService(Context context,ServiceConnection conn){
        Intent intent = new Intent(context,DownFileService.class);
        // BIND_AUTO_CREATE starts the service if it is not running, which runs its onCreate and
        // starts the queue thread.
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    public void unbindService(Context context,ServiceConnection conn){
        context.unbindService(conn);
        Intent intent = new Intent(context,DownFileService.class);
        // After unbinding, stopService lets the system destroy the service once no client is
        // bound, which runs onDestroy and ends the queue thread.
        context.stopService(intent);
    }

}
