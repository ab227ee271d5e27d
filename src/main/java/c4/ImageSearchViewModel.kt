package c4

import androidx.lifecycle.ViewModel
import com.sysalor.common.BaseContext
import com.sysalor.common.util.EnvironmentUtil

/** State of the gallery's online image search: the folder the chosen images are downloaded to. */
class ImageSearchViewModel : ViewModel() {
    val folder: String = EnvironmentUtil.buildPath(BaseContext.context.filesDir, "search").absolutePath
}
