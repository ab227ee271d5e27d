package billing

/** The product store under the name GoogleBillingClient holds. */
typealias OwnedProductStore = purchase.ProductRepository
