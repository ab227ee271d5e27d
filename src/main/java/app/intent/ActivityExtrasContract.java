/*
 * Activity-result contract that starts the activity class given at construction, forwarding the
 * caller's extras, and returns the result Intent as delivered.
 */
package app.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import checks.NullChecks;

import androidx.activity.result.contract.ActivityResultContract;

import org.jetbrains.annotations.NotNull;

public final class ActivityExtrasContract<T extends Activity>
        extends ActivityResultContract<Intent, Intent> {

    @NotNull
    public Class<T> clazz;

    public ActivityExtrasContract(@NotNull Class<T> cls) {
        this.clazz = cls;
    }

    @NotNull
    @Override
    public final Intent createIntent(@NotNull Context context, Intent input) {
        Intent intent = (Intent) input;
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(intent, "input");

        Intent intent2 = new Intent(context, clazz);
        // putExtras(Intent) copies only the extras bundle, so the input's action, data and flags
        // are not carried over.
        intent2.putExtras(intent);

        return intent2;
    }

    @Override
    public final Intent parseResult(int resultCode, Intent intent) {
        // The result code is ignored, so a cancelled result still yields whatever Intent came
        // back, possibly null.
        return intent;
    }
}
