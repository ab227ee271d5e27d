package store

/** The product store under the name the purchase query callback uses. */
typealias OwnedProductStore = purchase.ProductRepository
