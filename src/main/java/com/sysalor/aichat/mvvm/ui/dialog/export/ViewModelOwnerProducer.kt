/*
 * Adapts an untyped producer into a ViewModelStoreOwner source; a null or other-typed result
 * throws.
 */
package com.sysalor.aichat.mvvm.ui.dialog.export

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(private val ownerProducer: () -> Any?) : (() -> ViewModelStoreOwner) {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
