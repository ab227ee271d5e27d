/*
 * STAND-IN for Google UMP consent (com.google.android.ump), which no registry here serves. Only the
 * members that the app calls. No form is ever shown and nothing is fetched: the consent update
 * succeeds, after which ads may be requested, and the form step completes without a form.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
