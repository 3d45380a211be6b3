package stopwatch

import androidx.fragment.app.Fragment
import theme.ThemeAttributes

/** A string of this fragment's resources, read on first use. */
internal fun Fragment.lazyString(id: Int): Lazy<String> = lazy { getString(id) }

/** A colour of this fragment's theme, resolved on first use. */
internal fun Fragment.lazyThemed(attr: Int): Lazy<Int> = lazy { ThemeAttributes.resolveColor(requireContext(), attr) }
