package launcher

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultCaller
import app.intent.ActivityExtrasContract
import com.sysalor.router.launcher.BaseActivityResultLauncher

/** Opens [cls] with the extras of the given Intent and answers with the Intent it returns. */
class IntentResultLauncher<A : Activity>(caller: ActivityResultCaller, cls: Class<A>) :
    BaseActivityResultLauncher<Intent, Intent>(caller, ActivityExtrasContract(cls))
