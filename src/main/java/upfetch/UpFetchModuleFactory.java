/*
 * Static factory, never instantiated, whose one method builds a new BaseUpFetchModule bound to the
 * given BRVAH adapter and returns it to the caller.
 */
package upfetch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseUpFetchModule;
import com.chad.library.adapter.base.module.UpFetchModule;

/** Join: BRVAH's default addUpFetchModule (a BaseUpFetchModule on the adapter). */
public final class UpFetchModuleFactory {
    private UpFetchModuleFactory() {
    }

    public static BaseUpFetchModule addUpFetchModule(UpFetchModule module, BaseQuickAdapter<?, ?> adapter) {
        return new BaseUpFetchModule(adapter);
    }
}
