/*
 * Result of RatingPolicy: whether to show the screen, plus the attempt number or -1.
 */
package markers

internal data class RatingState(
  val shouldShow: Boolean,
  val attempt: Int,
) {
  private companion object;
}
