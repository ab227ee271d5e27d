package tip

import android.app.Application
import android.view.View
import style.ContextProvider

/** Global holders of the tip (toast) subsystem, set up by LifecycleApplication.onCreate. */
object AppGlobals {
    @JvmStatic
    var application: Application? = null

    @JvmStatic
    var globalConfig: GlobalConfig? = null

    /** Makes the view of every tip that ToastUtil shows. */
    @JvmStatic
    var contextProvider: ContextProvider<View>? = null
}
