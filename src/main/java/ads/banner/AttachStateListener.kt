/*
 * One attach-state listener whose kind picks both the target type and the detach action. Kind 0
 * handles a banner container, 1 a callback, 2 a fragment model to release, 3 a cascading popup,
 * and any other value a standard popup. Only kind 0 reacts to attachment; every kind reacts to
 * detachment.
 */
package ads.banner

import android.view.View
import com.zenrolio.foundation.android.advertising.banner.BannerAdContainer
import kotlin.jvm.functions.Function0
import menu.CascadingPopup
import menu.StandardPopup
import posted.PostedTask
import screens.ModelViewFragment

class AttachStateListener(
    val target: Any?,
    val kind: Int
) : View.OnAttachStateChangeListener {

    /**
     * Unregisters itself before posting, so the posted task is queued only on the first
     * attachment.
     */
    override fun onViewAttachedToWindow(view: View) {
        if (kind == 0) {
            val container = target as BannerAdContainer
            container.removeOnAttachStateChangeListener(this)
            container.post(PostedTask(container, 2))
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        val container = target
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    // A dead stored observer is swapped for the view's current one before the
                    // layout listener is removed. ViewTreeObserver throws IllegalStateException
                    // when used after it is no longer alive. A null observer skips removal
                    // entirely.
                    if (kind != 3) {
                        val menuPopupHelper = container as StandardPopup
                        val viewTreeObserver = menuPopupHelper.viewTreeObserver
                        if (viewTreeObserver != null) {
                            if (!viewTreeObserver.isAlive) {
                                menuPopupHelper.viewTreeObserver = view.viewTreeObserver
                            }
                            menuPopupHelper.viewTreeObserver!!.removeGlobalOnLayoutListener(menuPopupHelper.globalLayoutListener)
                        }
                        // Unregisters so a later detach does not repeat the cleanup.
                        view.removeOnAttachStateChangeListener(this)
                    } else {
                        val menuPopupHelper2 = container as CascadingPopup
                        val viewTreeObserver2 = menuPopupHelper2.viewTreeObserver
                        if (viewTreeObserver2 != null) {
                            if (!viewTreeObserver2.isAlive()) {
                                menuPopupHelper2.viewTreeObserver = view.getViewTreeObserver()
                            }
                            menuPopupHelper2.viewTreeObserver!!.removeGlobalOnLayoutListener(menuPopupHelper2.globalLayoutListener)
                        }
                        view.removeOnAttachStateChangeListener(this)
                    }
                } else {
                    (container as ModelViewFragment).getModel().release()
                }
            } else {
                (container as Function0<*>).invoke()
            }
        } else {
            (container as BannerAdContainer).removeOnAttachStateChangeListener(this)
        }
    }

    private fun handleAttached(view: View) {
    }

    private fun handleDetached(view: View) {
    }
}
