/*
 * Returns the owner's view model store, calling ownerProducer anew on each invocation instead of
 * keeping the owner.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
