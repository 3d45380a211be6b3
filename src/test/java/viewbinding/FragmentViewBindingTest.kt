/*
 * Checks under Robolectric that the binding delegate from bindFragment hands out one cached
 * binding per fragment view and builds a fresh one after the view is replaced. ScreenFragment's
 * factory wraps requireView() in RootBinding, so the root of each binding shows which view was
 * current when the factory ran. Detaching and then attaching the fragment swaps its view, and the
 * reads before and after compare instances.
 */
package viewbinding

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FragmentViewBindingTest {

    /**
     * Binds no layout: its root is whatever view it is given, so the test can tell which fragment
     * view a binding was made from.
     */
    class RootBinding(private val root: View) : ViewBinding {
        override fun getRoot(): View = root
    }

    class ScreenFragment : Fragment() {
        /**
         * requireView() throws while the fragment has no view, so the binding may be read only
         * between onCreateView and the view's destruction, as the test does after each
         * commitNow().
         */
        val binding by bindFragment { fragment: Fragment -> RootBinding(fragment.requireView()) }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun theBindingFollowsTheFragmentViewAndIsRebuiltForANewView() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ScreenFragment()
        // commitNow runs the add at once, so the fragment's view exists before binding is first
        // read below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val first = fragment.binding
        assertSame(first, fragment.binding)
        assertSame(fragment.requireView(), first.root)

        // Detach destroys the fragment's view and the attach below creates a new one, which is the
        // view change the delegate must follow.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        // Runs any main-looper work posted during the view changes before the second read, so the
        // delegate has seen the old view go.
        shadowOf(Looper.getMainLooper()).idle()

        val second = fragment.binding
        // A different instance shows the first binding was dropped with the old view, not reused
        // for the new one.
        assertNotSame(first, second)
        assertSame(fragment.requireView(), second.root)
    }
}
