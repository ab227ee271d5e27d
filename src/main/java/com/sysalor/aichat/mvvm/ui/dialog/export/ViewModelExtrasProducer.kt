/*
 * Supplies the CreationExtras for a ViewModel lookup: the caller's producer first, then the
 * owner's default extras, then the empty set.
 */
package com.sysalor.aichat.mvvm.ui.dialog.export

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(
    private val extrasProducer: (() -> Any?)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        val extrasProducer = this.extrasProducer
        // A null producer or null result falls through; any non-null result of another type throws
        // on the cast.
        return extrasProducer?.invoke() as CreationExtras?
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
