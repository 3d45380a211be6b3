/*
 * Declares a bodiless class built from an Application, which it does not store.
 */
package app.init

import android.app.Application

class ApplicationGuard(application: Application)
