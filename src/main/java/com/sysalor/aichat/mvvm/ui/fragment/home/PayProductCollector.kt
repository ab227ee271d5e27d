/*
 * Renders each emitted product into the setting fragment's price and description views through the
 * fragment's view model; null emissions are skipped.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home

import androidx.core.view.isVisible
import com.sysalor.googlepay.data.Product
import kotlinx.coroutines.flow.FlowCollector

internal class PayProductCollector<T>(
    private val fragment: SettingFragment,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val product = value as Product? ?: return
        fragment.run {
            binding?.tvPrice?.text = viewModel.getProductPriceText(product)
            val description = viewModel.getProductPeriodText(product)
            with(binding?.tvDescription) {
                // An empty period text hides the description view.
                this?.isVisible = description.isNotEmpty()
                this?.text = description
            }
        }
    }
}
