package t;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** ActivityCompat under a minified name. */
public final class a_2 {
    private a_2() {
    }

    public static final class b_2 {
        private b_2() {
        }

        public static void a(Activity activity) {
            ActivityCompat.finishAfterTransition(activity);
        }
    }
}
