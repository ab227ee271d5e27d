/*
 * Activity-result contract that starts the activity class given at construction with an int
 * position extra. Its result takes neither the result code nor the returned Intent; it reports the
 * vip flag of the App instance as read when the result is parsed.
 */
package app.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import checks.NullChecks;

import com.sysalor.aichat.application.App;

import androidx.activity.result.contract.ActivityResultContract;

import org.jetbrains.annotations.NotNull;

public final class ActivityPositionContract<T extends Activity>
        extends ActivityResultContract<Integer, Boolean> {

    @NotNull
    public Class<T> activityClass;

    public ActivityPositionContract(@NotNull Class<T> cls) {
        activityClass = cls;
    }

    @NotNull
    @Override
    public final Intent createIntent(@NotNull Context context, Integer input) {
        // The Integer is unboxed before anything else, so a null input throws NullPointerException
        // before the context check runs.
        int intValue = ((Number) input).intValue();
        NullChecks.checkParameter(context, "context");

        Intent intent = new Intent(context, activityClass);
        intent.putExtra("intent_click_position", intValue);
        return intent;
    }

    @Override
    public final Boolean parseResult(int resultCode, Intent intent) {
        // Reading vip here gives the flag at parse time, so any change the launched activity made
        // to it is reflected.
        return App.Companion.getInstance().vip;
    }
}
