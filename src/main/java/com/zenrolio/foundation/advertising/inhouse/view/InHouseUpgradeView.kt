/*
 * Builds the remove-ads banner. It inflates its layout into itself, looks up the title and button,
 * sets their texts from the entry point when one is given, and then applies the theme colours. As
 * a BannerAdWrapper it returns itself as the view.
 */
package com.zenrolio.foundation.advertising.inhouse.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import com.zenrolio.foundation.advertising.inhouse.R
import promo.ComponentEntryPoint
import wrappers.BannerAdWrapper

/**
 * The remove-ads banner: a line of text and an upgrade button, both taken from [configuration].
 */
class InHouseUpgradeView(
    context: Context,
    configuration: ComponentEntryPoint?,
    isDarkTheme: Boolean,
) : FrameLayout(context), BannerAdWrapper {

    private val title: TextView

    val button: MaterialButton

    init {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout. The
        // requireViewById calls below throw if either id is missing.
        LayoutInflater.from(context).inflate(R.layout.in_house_upgrade_layout, this, true)
        title = ViewCompat.requireViewById(this, R.id.in_house_upgrade_title)
        button = ViewCompat.requireViewById(this, R.id.in_house_upgrade_button)
        // With a null configuration the layout's own texts stay.
        if (configuration != null) {
            title.setText(configuration.titleResId)
            button.setText(configuration.buttonTextResId)
        }
        // This must run after title is assigned, because setDarkTheme colours it. A later call
        // changes only the background and title colours, not the button.
        setDarkTheme(isDarkTheme)
    }

    override val view: android.view.View
        get() = this

    override fun setDarkTheme(darkTheme: Boolean) {
        setBackgroundColor(ContextCompat.getColor(context,
            if (darkTheme) R.color.in_house_banner_background_dark else R.color.in_house_banner_background))
        title.setTextColor(ContextCompat.getColor(context,
            if (darkTheme) R.color.redist_text_primary_dark else R.color.redist_text_primary_light))
    }
}
