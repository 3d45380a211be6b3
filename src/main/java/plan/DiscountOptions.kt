package plan

/** How a products config shows its prices. */
interface DiscountOptions {
    val isPriceSizeFix: Boolean
    val isShowInstallmentPrice: Boolean
    val isShowForeverPrice: Boolean
}
