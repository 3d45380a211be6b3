/*
 * Picks a view model factory when asked: the owner's default factory if the owner provides one,
 * otherwise the fragment's own default factory.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProducer(
    private val ownerProducer: () -> Any,
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * ownerProducer is called on every invoke; if the owner is not a
     * HasDefaultViewModelProviderFactory, the safe cast gives null and the fragment's factory is
     * used.
     */
    override fun invoke(): ViewModelProvider.Factory = (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}
