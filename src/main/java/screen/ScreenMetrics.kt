/*
 * Bundles one screen's size, density, scaling and aspect values into a single immutable value
 * object.
 */
package screen

data class ScreenMetrics(
    val width: DeleteButton,
    val height: DeleteButton,
    val sizeCategory: AdListener2,
    val density: ActionHandler,
    val scalingFactors: ComponentEntryPoint,
    val smallestWidthInDp: Int,
    val aspectRatio: ScreenAspectRatio
)
