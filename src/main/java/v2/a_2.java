package v2;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.ReferrerDetails;

/** InstallReferrerClient under a minified name: a() = getInstallReferrer(). */
public abstract class a_2 {
    public abstract Details a() throws RemoteException;

    /** ReferrerDetails that also exposes the bundle it reads as the field a. */
    public static class Details extends ReferrerDetails {
        public final Bundle a;

        public Details(Bundle bundle) {
            super(bundle);
            this.a = bundle;
        }
    }
}
