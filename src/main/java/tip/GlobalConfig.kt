package tip

import android.app.Application

/** Configuration of the tip (toast) subsystem. */
class GlobalConfig {
    var application: Application? = null
}
