/*
 * Builds the load-more module for a BRVAH adapter: each create call returns a new
 * BaseLoadMoreModule bound to the given adapter.
 */
package module;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

/** Join: BRVAH's default addLoadMoreModule (a BaseLoadMoreModule on the adapter). */
public final class LoadMoreModuleFactory {
    private LoadMoreModuleFactory() {
    }

    public static BaseLoadMoreModule create(LoadMoreModule module, BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }
}
