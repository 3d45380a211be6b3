/*
 * Shows a fixed list of PurchaseFeature entries in a RecyclerView, with one inflated row per
 * feature. Each view holder creates its binding lazily through viewBinding. Binding a position
 * copies that feature's title and summary into the row's two text views.
 */
package app.purchase3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.databinding.ItemPurchaseFeatureBinding
import viewbinding.viewBinding
import viewbinding4.ViewHolderBinder

internal class FeatureAdapter(private val features: List<PurchaseFeature>) : RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder>() {

    override fun getItemCount() = features.size

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        with (holder.binding) {
            titleText.text = features[position].title
            descriptionText.text = features[position].summary
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_purchase_feature, parent, false)
        return FeatureViewHolder(checkNotNull(view))
    }

    class FeatureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding by viewBinding { ViewHolderBinder(ItemPurchaseFeatureBinding::class.java).bind(this) }
    }
}
