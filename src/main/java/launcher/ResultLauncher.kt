package launcher

import android.app.Activity
import androidx.activity.result.ActivityResultCaller
import app.intent.IndexedActivityContract
import com.sysalor.router.launcher.BaseActivityResultLauncher

/** Opens [cls] with a click position and answers whether the user is VIP afterwards. */
class ResultLauncher<A : Activity>(caller: ActivityResultCaller, cls: Class<A>) :
    BaseActivityResultLauncher<Int, Boolean>(caller, IndexedActivityContract(cls))

/** The VIP sub-page launchers are the same launcher. */
typealias VipPageLauncher<A> = ResultLauncher<A>

typealias SvipPageLauncher<A> = ResultLauncher<A>
