package app.promotion

/**
 * What one plan button shows: its period, its price (hidden for a one-time plan unless the config
 * shows it), the price before the discount, and a spinner while the store's prices load. The
 * installment fields are read by the horizontal button; no config of this app sets them.
 */
data class PlanData(
    val isLoading: Boolean,
    val periodText: String,
    val price: String,
    val originalPrice: String?,
    val isPriceHidden: Boolean,
    val priceInterval: String? = null,
    val installmentPrice: String? = null,
    val installmentInterval: String? = null,
    val isStacked: Boolean = false,
    val isCompact: Boolean = false,
    val showFullPrice: Boolean = true,
    val showInstallmentOnly: Boolean = false,
    val showInstallment: Boolean = false,
)
