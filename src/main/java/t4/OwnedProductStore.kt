package t4

/** The product store under the name PayStrategyRegistry implements. */
interface OwnedProductStore : purchase.ProductRepository
