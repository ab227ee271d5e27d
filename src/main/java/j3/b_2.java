package j3;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

/** AcknowledgePurchaseResponseListener under a minified name: a = onAcknowledgePurchaseResponse. */
public interface b_2 extends AcknowledgePurchaseResponseListener {
}
