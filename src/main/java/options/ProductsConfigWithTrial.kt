package options

/** A products config that may carry trial products. */
typealias ProductsConfigWithTrial = plan.Orientated
