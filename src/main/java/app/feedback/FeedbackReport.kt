/*
 * Collects app, device and install details into a snapshot when the object is built, then renders
 * it two ways. formatReport gives a plain-text report with a bracketed header, and toZendeskJson
 * gives a ticket request body with custom fields. Most values are fixed in init, so a report
 * reflects the moment it was created. Only the default subject, ReportExtras and the purchase tier
 * are read again at render time. Label and installer lookups that fail become empty strings
 * instead of throwing.
 */
package app.feedback

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.os.Build
import androidx.core.text.HtmlCompat
import app.format.locale.LocaleHelper
import app.purchase2.PurchaseManager
import app.support2.UserTier
import app.ui.attributes.AppInfoUtils
import app.util.MiscUtils
import com.zenrolio.foundation.android.ZenrolioApplication
import com.zenrolio.foundation.android.userinteraction.feedback.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.NoWhenBranchMatchedException
import org.json.JSONArray
import org.json.JSONObject

/**
 * The defaults of -1 and empty strings mean "unset". A stringRes of -1 leaves appInitials empty. A
 * resultId of -1 selects the [F] tag and leaves the result field out of the JSON.
 */
class FeedbackReport(
    context: Context,
    stringRes: Int = -1,
    messageBody: String = "",
    tags: List<String>? = null,
    resultId: Int = -1,
    themeName: String = "",
    email: String? = null
) {
    val messageBody: String
    val tags: List<String>?
    val resultId: Int
    val themeName: String
    val email: String?
    val appInitials: String
    val versionName: String
    val versionCode: Int
    val appLabel: String
    val installId: String
    val sdkName: Locale
    val osVersion: String
    val deviceModel: String
    val deviceManufacturer: String
    val installer: String
    val timestamp: String

    init {
        val applicationInfo: ApplicationInfo?
        this.messageBody = messageBody
        this.tags = tags
        this.resultId = resultId
        this.themeName = themeName
        this.email = email
        // First letters of up to four words of the English string resource
        this.appInitials = if (stringRes == -1) {
            ""
        } else {
            val locale = Locale.ENGLISH
            val resources = context.resources
            val configuration = resources.configuration
            // The locale is set on a copy, so the context's own configuration stays unchanged. The
            // derived context resolves stringRes in English whatever the device language.
            val configuration2 = Configuration(configuration)
            configuration2.setLocale(locale)
            val localizedContext = context.createConfigurationContext(configuration2)
            val text = HtmlCompat.fromHtml(localizedContext.getString(stringRes), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            // For example, "quick daily focus timer app" splits into five words, keeps the first
            // four and gives "QDFT".
            Regex("\\s+").split(text, 0)
                .take(4).map { str -> str[0].uppercaseChar() }
                .joinToString("")
        }
        this.versionName = AppInfoUtils.getPackageInfo(context).versionName ?: ""
        this.versionCode = AppInfoUtils.getPackageInfo(context).versionCode
        // A failure reading applicationInfo yields null, which leaves appLabel empty.
        applicationInfo = try {
            context.applicationInfo
        } catch (th: Throwable) {
            null
        }
        // labelRes is 0 when the label is not a resource, so only resource labels are looked up.
        // Any failure during lookup also gives an empty label.
        this.appLabel = if (applicationInfo != null && applicationInfo.labelRes > 0) try {
            context.getString(applicationInfo.labelRes)
        } catch (th2: Throwable) {
            ""
        } else ""
        this.installId = AppInfoUtils.getInstallId(context)
        this.sdkName = LocaleHelper.getInstance().formattingLocale
        this.osVersion = Build.VERSION.RELEASE
        this.deviceModel = Build.MODEL
        this.deviceManufacturer = Build.MANUFACTURER
        this.installer = try {
            // API 30 and later use getInstallSourceInfo, and older releases use
            // getInstallerPackageName. An exception or a null package name both become "", which
            // both renderers treat as having no installer.
            if (Build.VERSION.SDK_INT >= 30) {
                context.getPackageManager().getInstallSourceInfo(context.getPackageName())
                    .installingPackageName
            } else {
                context.getPackageManager().getInstallerPackageName(context.getPackageName())
            }
        } catch (e: Exception) {
            null
        } ?: ""
        // Formatted with Locale.US so the digits stay ASCII. The day is always two digits, the
        // month is unpadded and the time uses the 24-hour clock.
        this.timestamp =
            SimpleDateFormat("dd.M.yyyy, HH:mm:ss", Locale.US).format(Date())
    }

    /**
     * Optional pieces (installer, theme, initials, joined tags) are empty strings when unset, so
     * they drop out without leaving empty brackets. The header ends with a dashed separator line,
     * followed by messageBody. sdkName is appended through Locale.toString, for example en_US.
     */
    fun formatReport(): String {
        val string = ZenrolioApplication.getInstance()
            .getString(R.string.feedback_issue_selector_default)
        val installerTag = if (this.installer.length > 0) MiscUtils.concatThree(
            "[",
            this.installer,
            "]"
        ) else ""
        // getExtraInfo is called each time a report is rendered, so its value belongs to the call,
        // not to construction.
        val extraInfo = ReportExtras.getExtraInfo()
        val themeTag = if (this.themeName.length > 0) MiscUtils.concatThree(
            "[T:{",
            this.themeName,
            "}]"
        ) else ""
        // The tag is [RF] when a resultId was given and [F] otherwise. toZendeskJson makes the
        // same choice as RF or F.
        val feedbackTag = if (this.resultId != -1) "[RF]" else "[F]"
        val initialsTag =
            if (this.appInitials.length > 0) MiscUtils.concatThree(
                "[",
                this.appInitials,
                "]"
            ) else ""
        val strJoinTags = joinTags()
        val sb = StringBuilder(string).append(" - [")
        sb.append(this.versionName)
        sb.append(", ")
        sb.append(this.versionCode)
        sb.append("][Android ")
        sb.append(this.osVersion)
        sb.append("][")
        sb.append(this.deviceManufacturer)
        sb.append(" ")
        MiscUtils.appendAll(sb, this.deviceModel, "]", installerTag, "[")
        sb.append(this.timestamp)
        sb.append("][")
        sb.append(this.sdkName)
        sb.append("]")
        sb.append(extraInfo)
        sb.append(themeTag)
        MiscUtils.appendAll(sb, feedbackTag, initialsTag, strJoinTags, " \n ------------------------------ " +
                "\n\n ")
        sb.append(this.messageBody)
        return sb.toString()
    }

    /**
     * Each tag is trimmed and wrapped in brackets. For example, [" a", "b "] gives "[a][b]". A
     * null or empty list gives "".
     */
    fun joinTags(): String {
        return this.tags?.takeIf { list -> list.isNotEmpty() }
            ?.joinToString("][", "[", "]", transform = { it.trim() })
            ?: ""
    }

    // Builds the JSON body of a support ticket request.
    fun toZendeskJson(): String {
        val root = JSONObject()
        val request = JSONObject()
        val requester = JSONObject()
        // When email is missing, the same placeholder address fills both the name and the email.
        val name = if (this.email == null) "noemail@feedback.example" else this.email
        requester.put("name", name)
        requester.put("email", if (this.email == null) "noemail@feedback.example" else this.email)
        val extraInfo = ReportExtras.getExtraInfo()
        request.put("requester", requester)
        request.put("subject", "${this.appLabel} - ${this.versionName}")
        request.put("comment", JSONObject().put("body", this.messageBody))
        val customFields = JSONArray()
        customFields.put(JSONObject().put("id", 26802633662748L).put("value", "Android"))
        customFields.put(JSONObject().put("id", 26802572838044L).put("value", this.installId))
        customFields.put(JSONObject().put("id", 26787242235548L).put("value", joinTags()))
        customFields.put(JSONObject().put("id", 26787194794012L).put("value", extraInfo))
        customFields.put(JSONObject().put("id", 26786896375964L).put("value", this.sdkName))
        // The result-id and installer fields are added only when set, so custom_fields holds 11,
        // 12 or 13 entries.
        if (this.resultId != -1) {
            customFields.put(JSONObject().put("id", 26803856649244L).put("value", this.resultId.toString()))
        }
        if (this.installer.length > 0) {
            customFields.put(JSONObject().put("id", 26786772557340L).put("value", this.installer))
        }
        // These values are read from Build again here, not from the fields captured in init.
        customFields.put(JSONObject().put("id", 26095871363100L).put("value", "Android ${Build.VERSION.RELEASE}"))
        customFields.put(JSONObject().put("id", 26095861536412L).put("value", "${Build.MANUFACTURER} ${Build.MODEL}"))
        customFields.put(JSONObject().put("id", 26095832967836L).put("value", this.versionName))
        customFields.put(JSONObject().put("id", 26787006067612L).put("value", if (this.resultId != -1) "RF" else "F"))
        customFields.put(JSONObject().put("id", 26787086120220L).put("value", this.appInitials))
        customFields.put(
            JSONObject().put("id", 26787147328540L).put(
                "value", when (
                    UserTier.ofCode(PurchaseManager.getInstance().client.state).ordinal
                ) {
                    0 -> "Free"
                    1 -> "No ads"
                    2 -> "Paid"
                    3 -> "Paid"
                    4 -> "Free"
                    else -> throw NoWhenBranchMatchedException()
                }
            )
        )
        request.put("custom_fields", customFields)
        root.put("request", request)
        return root.toString()
    }

    companion object {
        const val SCHEMA_VERSION: Int = 0
    }
}
