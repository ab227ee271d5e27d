/*
 * Loads the one-time purchase products from OneTimeProductRepository and returns the full list to
 * the suspending caller. The first product flagged select is also stored in selectedProduct, a
 * StateFlow that a screen can collect.
 */
package com.sysalor.aichat.mvvm.viewmodel.vip

import androidx.lifecycle.ViewModel
import com.sysalor.aichat.mvvm.model.bean.vip.OneTimeProductBean
import com.sysalor.aichat.mvvm.model.repositorys.vip.OneTimeProductRepository
import kotlinx.coroutines.flow.MutableStateFlow

class OneTimePaymentViewModel : ViewModel() {
    val selectedProduct = MutableStateFlow<OneTimeProductBean?>(value = null)

    suspend fun getOneTimePaymentInfo(): List<OneTimeProductBean> {

        val products = OneTimeProductRepository.getInstance().getOneTimeProducts()
        // If no product is flagged, selectedProduct keeps its previous value instead of being
        // reset to null.
        products.firstOrNull { it.select }?.let { select ->
            selectedProduct.value = select
        }
        return products
    }
}
