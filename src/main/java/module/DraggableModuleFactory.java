/*
 * Builds the drag module for a BRVAH adapter: each create call returns a new BaseDraggableModule
 * bound to the given adapter.
 */
package module;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;

/** Join: BRVAH's default addDraggableModule (a BaseDraggableModule on the adapter). */
public final class DraggableModuleFactory {
    private DraggableModuleFactory() {
    }

    public static BaseDraggableModule create(DraggableModule module, BaseQuickAdapter<?, ?> adapter) {
        return new BaseDraggableModule(adapter);
    }
}
