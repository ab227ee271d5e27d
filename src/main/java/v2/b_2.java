package v2;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

/**
 * InstallReferrerClientImpl under a minified name: a = client state (0 disconnected, 1 connecting,
 * 2 connected, 3 closed), b = application context, c = referrer service, d = service connection.
 * The setup itself is done by its callers.
 */
public class b_2 extends a_2 {
    public int a;
    public final Context b;
    public IGetInstallReferrerService c;
    public a_2 d;

    public b_2(Context context) {
        this.b = context.getApplicationContext();
    }

    @Override
    public Details a() throws RemoteException {
        if (a != 2 || c == null || d == null) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        Bundle bundle = new Bundle();
        bundle.putString("package_name", b.getPackageName());
        try {
            return new Details(c.c(bundle));
        } catch (RemoteException e) {
            a5.g_2.s("RemoteException getting install referrer information");
            a = 0;
            throw e;
        }
    }

    /** The connection to the referrer service, reporting to the listener. */
    public final class a_2 implements ServiceConnection {
        private final c_2 listener;

        public a_2(c_2 listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            a5.g_2.r("Install Referrer service connected.");
            c = IGetInstallReferrerService.Stub.b(binder);
            a = 2;
            listener.a(0);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            a5.g_2.s("Install Referrer service disconnected.");
            c = null;
            a = 0;
            listener.b();
        }
    }
}
