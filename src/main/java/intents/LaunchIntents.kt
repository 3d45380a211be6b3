package intents

import android.content.Context
import android.content.Intent

/** The intent that opens this app at its launcher screen, as the home screen would. */
fun Context.turnIntent(): Intent =
    packageManager.getLaunchIntentForPackage(packageName)
        ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
