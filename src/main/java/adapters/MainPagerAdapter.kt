package adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.timerlist.TimerListFragment
import stopwatch.StopwatchFragment

/**
 * The main screen's two pages: 0 the timer list, 1 the stopwatch.
 */
class MainPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> TimerListFragment()
        else -> StopwatchFragment()
    }
}
