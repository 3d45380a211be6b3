/*
 * Adapter that feeds WinBackFeaturesCarousel an effectively endless row of images. Each position
 * maps back into items by modulo, and every row is a newly built ImageView wrapped in the
 * carousel's ItemViewHolder. Each image gets equal side margins and an alpha read from resources.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.view

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenrolio.foundation.android.userinteraction.subscription.R
import androidx.core.content.res.ResourcesCompat
import app.util.MiscUtils

class CarouselAdapter(
    val carousel: WinBackFeaturesCarousel,
    val items: List<Int>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Practically endless list; items repeat by position
    override fun getItemCount() = Int.MAX_VALUE

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as WinBackFeaturesCarousel.ItemViewHolder
        // Modulo folds the huge position back into the list, so with three items position 7 shows
        // items[1]. Because size is the divisor, items must not be empty.
        itemViewHolder.imageView.setImageResource(items[position % items.size])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WinBackFeaturesCarousel.ItemViewHolder(ImageView(carousel.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            alpha = ResourcesCompat.getFloat(context.resources, R.integer.core_abs_promo_image_alpha)
            adjustViewBounds = true
            val margin = MiscUtils.toPixels(8, 1)
            // Both margins come from the RecyclerView.LayoutParams created just above, which
            // extends MarginLayoutParams, so the non-null cast below holds. Their sum becomes the
            // top and bottom margin.
            val vertMargin = ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = margin
                topMargin = vertMargin
                rightMargin = margin
                bottomMargin = vertMargin
            }
        })
    }
}
