/*
 * Shows the analytics events recorded in EventLog as a scrolling list, narrowed by three check
 * boxes and a search field. Each box change reaches filterEvents through CheckedChangeListener.
 * filterEvents filters the log, formats each entry into an Event row and hands the rows to
 * EventAdapter, which it creates on the first call and refills on later calls. filterEvents reads
 * the fragment's view through requireView, so it may only run while that view exists, from
 * onViewCreated on.
 */
package app.security

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import eventlog.EventLog
import app.analytics.events.CustomEvent
import app.analytics.events.SimpleEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EventsHistoryFragment : Fragment() {
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    private val events = EventLog.events

    fun filterEvents(simple: Boolean, banners: Boolean, custom: Boolean, filter: String?) {
        val filteredEvents = events.let {
            // With banners set, only the six banner event names pass, and the simple and custom
            // flags are ignored. Otherwise SimpleEvent entries are dropped when simple is false,
            // and CustomEvent entries when custom is false. Entries of any other type always stay.
            if (banners) it.filter { event ->
                event.first.name in setOf(
                        "FirstBannerAdsLoadTime",
                        "BannerAdsRequest",
                        "BannerAdsFail",
                        "BannerAdsLoad",
                        "BannerAdsDisplay",
                        "BannerAdsClick"
                )
            } else it.filterNot { event -> !simple && event.first is SimpleEvent }.filterNot { event -> !custom && event.first is CustomEvent }
        }

        // A null or blank filter leaves the list as it is. Otherwise the lower-cased event name
        // must contain the text. For example, "ads" keeps "BannerAdsLoad", because its name
        // becomes "banneradsload".
        val finalEvents = filter?.takeIf { it.isNotBlank() }?.let {
            filteredEvents.filter { event -> event.first.name.lowercase(Locale.ROOT).contains(it) }
        } ?: filteredEvents

        val adapterEvents = finalEvents.map {
            // Each pair's second value is read as epoch milliseconds and shown as HH:mm:ss.
            // Parameters are joined with ", ", so an event with none yields an empty string, which
            // the adapter hides.
            Event(timeFormat.format(Date(it.second)), it.first.name, it.first.parameters.joinToString(transform = { param -> param.toString() }))
        }

        val recyclerView = ViewCompat.requireViewById<RecyclerView>(requireView(), R.id.ui_events_master_layout)
        // The first call sets the layout manager, divider and adapter, so the divider is added
        // only once. Later calls only swap the adapter's list and redraw every row.
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), 1))
            recyclerView.adapter = EventAdapter(adapterEvents)
        } else {
            (recyclerView.adapter as EventAdapter).apply {
                events = adapterEvents
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.debug_menu_events_history_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val showCustomEvents = ViewCompat.requireViewById<CheckBox>(view, R.id.ui_events_checkbox_all)
        val showSimpleEvents = ViewCompat.requireViewById<CheckBox>(view, R.id.ui_events_checkbox_custom)
        val showBannerEvents = ViewCompat.requireViewById<CheckBox>(view, R.id.ui_events_checkbox_simple)
        val searchField = ViewCompat.requireViewById<TextView>(view, R.id.ui_events_field)

        // The first two listeners receive the other boxes in the order that keeps filterEvents'
        // flags as showCustomEvents, showBannerEvents, showSimpleEvents. The banner box gets the
        // mode-2 listener, which unchecks the other two.
        showCustomEvents.setOnCheckedChangeListener(CheckedChangeListener(this, showBannerEvents, showSimpleEvents, 0))
        showSimpleEvents.setOnCheckedChangeListener(CheckedChangeListener(this, showCustomEvents, showBannerEvents, 1))
        showBannerEvents.setOnCheckedChangeListener(CheckedChangeListener(showCustomEvents, showSimpleEvents, this))

        // The watcher gets the fragment and the three boxes in the same order as filterEvents'
        // flags.
        searchField.addTextChangedListener(SearchTextWatcher(this, showCustomEvents, showBannerEvents, showSimpleEvents))

        // Fills the list once from the boxes' initial states, with no search text.
        filterEvents(showCustomEvents.isChecked, showBannerEvents.isChecked, showSimpleEvents.isChecked, null)
    }

    /**
     * Inner, so binding can reach the fragment's context for the default colour. events is a var
     * so that filterEvents can replace it on an existing adapter.
     */
    inner class EventAdapter(var events: List<Event>) : RecyclerView.Adapter<EventAdapter.EventViewHolder>() {

        inner class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val dateView = ViewCompat.requireViewById<TextView>(itemView, R.id.ui_event_date_card) as TextView
            val nameView = ViewCompat.requireViewById<TextView>(itemView, R.id.ui_event_name_card) as TextView
            val paramsView = ViewCompat.requireViewById<TextView>(itemView, R.id.ui_event_params_card) as TextView
        }

        override fun getItemCount(): Int {
            return events.size
        }

        override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
            val event = events[position]
            holder.dateView.text = event.date
            holder.nameView.text = event.name
            // Rows are recycled, so every branch sets a colour; otherwise a reused row would keep
            // the previous one. Checks run in order using contains. "FirstBannerAdsLoadTime"
            // contains "BannerAdsLoad" and takes that colour, while "BannerAdsClick" matches no
            // check and gets the default.
            when {
                event.name.contains("BannerAdsRequest") -> holder.nameView.setTextColor(-14575885)
                event.name.contains("BannerAdsFail")    -> holder.nameView.setTextColor(-769226)
                event.name.contains("BannerAdsLoad")    -> holder.nameView.setTextColor(-26624)
                event.name.contains("BannerAdsDisplay") -> holder.nameView.setTextColor(-11751600)
                else                                    -> requireContext().getColor(R.color.colorTextDefault).also { holder.nameView.setTextColor(it) }
            }

            // Both branches set visibility, so a recycled row that was hidden shows again when it
            // has parameters.
            if (event.params.isEmpty()) {
                holder.paramsView.visibility = View.GONE
            } else {
                holder.paramsView.text = event.params
                holder.paramsView.visibility = View.VISIBLE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.debug_menu_events_history_item, parent, false)
            return EventViewHolder(view)
        }
    }

    /**
     * One display row: the formatted time, the event name and the joined parameter text.
     */
    data class Event(val date: String, val name: String, val params: String)
}
