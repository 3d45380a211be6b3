/*
 * Shows the consent screen built from the extras that Consent.launch sets. It reads dark mode at
 * once and theme, closeability, status and ConsentAppInfo lazily from the intent. Night mode and
 * theme are applied before super.onCreate, and then the saved-choice note, button listeners, two
 * texts with clickable spans and provider rows from Consent.instance are filled in. linkify turns
 * '|'-delimited text into a clickable span, drawn by ConsentLinkSpan in the theme link color
 * without underline. Back returns from a secondary view to the main view and finishes the screen
 * only when KEY_IS_CLOSEABLE was true.
 */
package com.zenrolio.foundation.android.userconsent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.IntentCompat;
import androidx.core.graphics.ColorUtils;

import com.zenrolio.foundation.android.BaseActivity;
import com.zenrolio.timerplus.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;
import logging.Logger;
import logging.LoggerFactory;
import themes.ThemeUtils;

public class ConsentActivity extends BaseActivity {

    public static final Logger log = LoggerFactory.getLogger("ConsentDialog");

    /**
     * Each Lazy reads its intent extra on the first getValue and keeps the result for the rest of
     * the activity's life.
     */
    public final Lazy isCloseable = LazyKt.lazy(new IsCloseableProvider());
    public final Lazy consentStatus = LazyKt.lazy(new ConsentStatusProvider());
    public final Lazy appInfo = LazyKt.lazy(new AppInfoProvider());
    public final Lazy themeRes = LazyKt.lazy(new ThemeProvider());

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {

        }
    }

    public ConsentActivity() {
        super(R.layout.consent_activity);
    }

    @Override
    public final void onBackPressed() {
        // A hidden main section means a detail view is showing, so back restores the main section
        // and buttons and resets the header; otherwise a non-closeable screen ignores back.
        View consentActivityMain = findViewById(R.id.consent_activity_main);
        if (consentActivityMain.getVisibility() == View.GONE) {
            TextView header = findViewById(R.id.consent_activity_header_view);
            header.setText(R.string.consent_activity_header_text1);

            findViewById(R.id.consent_activity_main).setVisibility(View.VISIBLE);
            findViewById(R.id.consent_activity_buttons_main).setVisibility(View.VISIBLE);
            findViewById(R.id.consent_activity_learn_more).setVisibility(View.GONE);
            findViewById(R.id.consent_activity_ok_button).setVisibility(View.GONE);
        } else if ((Boolean) isCloseable.getValue()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        boolean isDarkModeEnabled;
        AppCompatDelegate delegate = getDelegate();
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle counts as light mode.
        if (extras == null || !extras.getBoolean("KEY_DARK_THEME")) {
            isDarkModeEnabled = false;
        } else {
            isDarkModeEnabled = true;
        }
        // Values 2 and 1 are AppCompatDelegate MODE_NIGHT_YES and MODE_NIGHT_NO; they and the
        // theme are set before super.onCreate so they apply when the views are created.
        if (isDarkModeEnabled) {
            delegate.setLocalNightMode(2);
        } else {
            delegate.setLocalNightMode(1);
        }
        setTheme(((Number) themeRes.getValue()).intValue());
        super.onCreate(bundle);
        // The saved-choice note is shown only for GRANTED or DENIED; for IMPLICIT and UNKNOWN its
        // visibility is left untouched.
        if ((ConsentStatus) consentStatus.getValue() == ConsentStatus.GRANTED || (ConsentStatus) consentStatus.getValue() == ConsentStatus.DENIED) {
            findViewById(R.id.consent_activity_user_choice).setVisibility(View.VISIBLE);
            TextView userChoiceText = (TextView) findViewById(R.id.consent_activity_user_choice_text);
            if ((ConsentStatus) consentStatus.getValue() == ConsentStatus.GRANTED) {
                userChoiceText.setText(R.string.consent_activity_choice_to_allow);
            } else {
                userChoiceText.setText(R.string.consent_activity_choice_not_to_allow);
            }
        }

        // The int given to each ConsentClickListener tells the shared listener class which button
        // it serves: 0 for OK, 1 for yes, 2 for no.
        View okButton = findViewById(R.id.consent_activity_ok_button);
        okButton.setOnClickListener(new ConsentClickListener(this, 0));

        View yesButton = findViewById(R.id.consent_activity_yes_button);
        yesButton.setOnClickListener(new ConsentClickListener(this, 1));

        View noButton = findViewById(R.id.consent_activity_no_button);
        noButton.setOnClickListener(new ConsentClickListener(this, 2));

        Consent consent = Consent.instance;
        List<ConsentProvider> requiredProviders = consent.requiredProviders;
        // A null list counts as zero; with the 13 required and 2 optional providers that Consent
        // builds, providersCount is 15.
        int localProviderCount = requiredProviders != null ? requiredProviders.size() : 0;
        List<ConsentProvider> optionalProviders = consent.optionalProviders;
        int providersCount = localProviderCount + (optionalProviders != null ? optionalProviders.size() : 0);

        int labelRes;
        ApplicationInfo applicationInfo;
        String appName;

        // Any failure reading the application label, or a label resource id of 0 or less, yields
        // an empty app name instead of a crash.
        try {
            applicationInfo = getApplicationInfo();
        } catch (Throwable e) {
            applicationInfo = null;
        }
        if (applicationInfo == null || (labelRes = applicationInfo.labelRes) <= 0) {
            appName = "";
        } else {
            try {
                appName = getString(labelRes);
            } catch (Throwable e) {
                appName = "";
            }
        }

        // The app name and provider count are formatted into the string, and its '|'-marked part
        // becomes a link that runs ConsentLinkAction 2.
        String learnMore = getString(R.string.consent_activity_learn_more, appName, providersCount);
        TextView learnText = (TextView) findViewById(R.id.consent_activity_learn_text);
        learnText.setText(linkify(new ConsentLinkAction(this, 2), learnMore));
        learnText.setMovementMethod(LinkMovementMethod.getInstance());
        int linkColor = ThemeUtils.resolveColor(this, R.attr.consentTextColorLink);
        // Alpha 32 out of 255 gives only a faint tint behind a pressed link.
        learnText.setHighlightColor(ColorUtils.setAlphaComponent(linkColor, 32));
        String learnMore2 = getString(R.string.consent_activity_learn_more2, ((ConsentAppInfo) appInfo.getValue()).privacyEmail);
        TextView learnText2 = (TextView) findViewById(R.id.consent_activity_learn_text2);
        // This text gets two spans: the '|' part runs action 0 and the privacy email runs action
        // 1. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. For example, an email of 12 characters found at
        // index 30 gets a span from 30 to 42. If the email is not in the text, indexOf returns -1
        // and setSpan throws; the error is logged and the text is shown without the email link.
        SpannableString ss = linkify(new ConsentLinkAction(this, 0), learnMore2);
        try {
            int index = StringsKt.indexOf(ss.toString(), ((ConsentAppInfo) appInfo.getValue()).privacyEmail, 0, false);
            ss.setSpan(new ConsentLinkSpan(this, new ConsentLinkAction(this, 1)), index, ((ConsentAppInfo) appInfo.getValue()).privacyEmail.length() + index, 33);
        } catch (Throwable e) {
            log.error("FP-368", e);
        }
        learnText2.setText(ss);
        learnText2.setMovementMethod(LinkMovementMethod.getInstance());
        // Required providers go into the ad providers container and optional ones into the
        // analytics providers container.
        List<ConsentProvider> adProviders = consent.requiredProviders;
        View adProvidersContainer = findViewById(R.id.consent_activity_ad_providers_container);
        addProviderViews(adProviders, (ViewGroup) adProvidersContainer);
        View analyticsProvidersContainer = findViewById(R.id.consent_activity_analytics_providers_container);
        addProviderViews(consent.optionalProviders, (ViewGroup) analyticsProvidersContainer);
    }

    /**
     * Removes the two '|' markers from the text and makes the part between them clickable.
     */
    public final SpannableString linkify(ConsentLinkAction action, String str) {
        // Example: for "ab|cd|e", firstMarker is 2 and lastMarker is 5, so the result is "abcde"
        // with a span from 2 to 4 covering "cd". The end is lastMarker - 1 because dropping the
        // first '|' shifts the link one place left. With fewer than two markers a substring call
        // throws, so every input needs at least two, and any '|' between the outer two stays in
        // the text.
        int firstMarker = StringsKt.indexOf(str, '|', 0, false);
        int lastMarker = StringsKt.lastIndexOf(str, '|', StringsKt.getLastIndex(str), false);
        String before = str.substring(0, firstMarker);
        String link = str.substring(firstMarker + 1, lastMarker);
        String after = str.substring(lastMarker + 1, str.length());
        String makeLinkString = before + link + after;
        SpannableString spannableString = new SpannableString(makeLinkString);
        spannableString.setSpan(new ConsentLinkSpan(this, action), firstMarker, lastMarker - 1, 33);
        return spannableString;
    }

    /**
     * Null or empty lists add nothing. Each provider becomes a 16sp TextView " - name" in the link
     * color, with an 8dp top gap from the system density (8 × 2.625 rounds to 21 px), full width
     * (-1) and wrapped height (-2). A click on a row goes to ProviderClickListener with that
     * provider.
     */
    public final void addProviderViews(List<? extends ConsentProvider> providers, ViewGroup parent) {
        if (!(providers == null || providers.isEmpty())) {
            int textColor = ThemeUtils.resolveColor(this, R.attr.consentTextColorLink);
            final int topPadding = MathKt.roundToInt((Resources.getSystem().getDisplayMetrics().density * 8));
            for (final ConsentProvider consentProvider : providers) {
                TextView providerLink = new TextView(this);
                providerLink.setTextColor(textColor);
                providerLink.setText(" - " + consentProvider.name);
                providerLink.setTextSize(16f);
                providerLink.setOnClickListener(new ProviderClickListener(this, consentProvider, 0));
                providerLink.setPadding(0, topPadding, 0, 0);
                parent.addView(providerLink, new LinearLayout.LayoutParams(-1, -2));
            }
        }
    }

    /**
     * The link color is resolved once, at construction, from the theme attribute
     * consentTextColorLink; a click just runs the stored action.
     */
    public static final class ConsentLinkSpan extends ClickableSpan {
        public final Runnable onClickAction;
        public final int linkColor;

        public ConsentLinkSpan(Context context, Runnable runnable) {
            super();
            this.linkColor = ThemeUtils.resolveColor(context, R.attr.consentTextColorLink);
            this.onClickAction = runnable;
        }

        @Override
        public final void onClick(View view) {
            this.onClickAction.run();
        }

        @Override
        public final void updateDrawState(TextPaint textPaint) {
            // Color and underline are set after super so they override ClickableSpan's default
            // link color and underline.
            super.updateDrawState(textPaint);
            textPaint.setColor(this.linkColor);
            textPaint.setUnderlineText(false);
        }
    }

    private final class IsCloseableProvider extends Lambda implements Function0 {
        IsCloseableProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            // A missing extra means not closeable, so back can never leave the main view.
            return Boolean.valueOf(
                    ConsentActivity.this.getIntent().getBooleanExtra("KEY_IS_CLOSEABLE", false));
        }
    }

    private final class ConsentStatusProvider extends Lambda implements Function0 {
        ConsentStatusProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Reverses the int that Consent.launch sends; 0 or any unexpected value becomes
            // UNKNOWN.
            switch (ConsentActivity.this.getIntent().getIntExtra("KEY_CONSENT_STATUS", 0)) {
                case 1:
                    return ConsentStatus.GRANTED;
                case 2:
                    return ConsentStatus.DENIED;
                case 3:
                    return ConsentStatus.IMPLICIT;
                default:
                    return ConsentStatus.UNKNOWN;
            }
        }
    }

    private final class AppInfoProvider extends Lambda implements Function0 {
        AppInfoProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            Intent intent = ConsentActivity.this.getIntent();
            Parcelable dataObject = IntentCompat.getParcelableExtra(intent, "KEY_APP_INFO", ConsentAppInfo.class);
            // There is no fallback, and onCreate always reads appInfo, so every launch must
            // provide KEY_APP_INFO or the screen throws.
            if (dataObject == null) {
                throw new IllegalStateException("Intent does not contain a parcelable value with the key: KEY_APP_INFO.");
            }
            return (ConsentAppInfo) dataObject;
        }
    }

    private final class ThemeProvider extends Lambda implements Function0 {
        ThemeProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Falls back to Theme_ConsentActivity when the caller sent no theme.
            return ConsentActivity.this.getIntent().getIntExtra("KEY_THEME", R.style.Theme_ConsentActivity);
        }
    }

}
