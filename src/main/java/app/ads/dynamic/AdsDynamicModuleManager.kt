package app.ads.dynamic

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.ProcessLifecycleOwner
import app.security.DebugMenu
import app.security.PreferenceCallback
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.zenrolio.foundation.android.ZenrolioApplication
import com.zenrolio.foundation.android.advertising.dynamicfeature.AdsDynamicFeatureManagerLifecycleObserver
import logging.LogLevel
import logging.LoggerFactory

/**
 * Keeps the mediation adapters of the chosen networks installed. They come as dynamic feature
 * modules: each time the app comes to the foreground the missing ones are asked of Play for a
 * deferred install, so they are there from a later start; once all are installed,
 * [onModulesInstalled] runs.
 */
class AdsDynamicModuleManager private constructor(
    val networks: Set<AdMediationNetwork>,
    val splitInstallManager: SplitInstallManager,
    private val onModulesInstalled: () -> Unit,
) {

    companion object {
        private val logger = LoggerFactory.create("AdsDynamicModuleManager", LogLevel.Info)

        @JvmStatic
        fun initialize(
            application: Application,
            networks: Set<AdMediationNetwork>,
            onModulesInstalled: () -> Unit
        ): AdsDynamicModuleManager {
            val manager = AdsDynamicModuleManager(networks, SplitInstallManagerFactory.create(application), onModulesInstalled)
            ProcessLifecycleOwner.get().lifecycle.addObserver(AdsDynamicFeatureManagerLifecycleObserver(manager))
            DebugMenu.addText(DebugMenu.adsCategory, "Installed dynamic modules", null, PreferenceCallback { _, _ ->
                val installedModules = manager.splitInstallManager.installedModules
                // With no installed modules, a toast says so and the method returns. Both toasts
                // are posted to the main looper, so they show whichever thread calls this.
                if (installedModules.isEmpty()) {
                    val application = ZenrolioApplication.getInstance()
                    Handler(Looper.getMainLooper()).post { Toast.makeText(application, "No dynamic feature modules installed", Toast.LENGTH_SHORT).show() }
                    return@PreferenceCallback
                }
                val message = "Installed modules: " + installedModules.joinToString()
                val application = ZenrolioApplication.getInstance()
                Handler(Looper.getMainLooper()).post { Toast.makeText(application, message, Toast.LENGTH_SHORT).show() }
            })
            return manager
        }

        /**
         * Runs [onModulesInstalled] when every network's module is installed; else asks for the
         * missing ones. A failed request is only logged and asked again at the next start.
         */
        @JvmStatic
        fun checkInstallStatus(manager: AdsDynamicModuleManager) {
            val installedModules = manager.splitInstallManager.installedModules
            val missing = manager.networks.map { it.moduleName }.filterNot { it in installedModules }
            if (missing.isEmpty()) {
                manager.onModulesInstalled()
                return
            }
            manager.splitInstallManager.deferredInstall(missing)
                .addOnFailureListener { logger.warn("Deferred install of $missing failed: $it") }
        }
    }
}
