/*
 * Shows a cross-promotion banner for another app and shrinks the app name text to fit its view.
 * createView inflates the banner and colours it from the promoted app's banner resources. It also
 * registers a global layout listener on the parent with a callback built from the name TextView,
 * which gives fitTextToView a measured view to work with. onShow records the app as promoted and
 * logs a display event. onClick opens the app's Play Store page and logs a click event, both keyed
 * by the resolved app name and store URL.
 */
package com.zenrolio.foundation.advertising.inhouse.variant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.c_2;

import com.zenrolio.foundation.advertising.inhouse.InHouseApp;
import com.zenrolio.foundation.advertising.inhouse.InHouseEvents;
import com.zenrolio.foundation.advertising.inhouse.InHouseSettings;
import com.zenrolio.foundation.advertising.inhouse.R;
import com.zenrolio.foundation.android.ActivityTracker;
import com.zenrolio.foundation.android.market.GooglePlayAppStore.GooglePlayStoreIntent;

import logging.Logger;

import promotion.CrossPromotionApp;

import helpers.GlobalLayoutListener;
import helpers.StoreHelper;
import helpers.TextSizeHelper;

import appnames.AppNameResolver;

import analytics.AnalyticsFacade;

public class InHouseAdPromotionVariant extends InHouseAdVariant {

    // Binary-searches the largest text size that still fits the view's bounds.
    public static void fitTextToView(TextView textView) {
        Rect insets;
        Paint paint = TextSizeHelper.paint;
        TextSizeHelper.Settings settings = TextSizeHelper.Settings.instance;
        float scale = settings.scale;
        int maxLines = settings.maxLines;
        boolean allowOverflow = settings.allowOverflow;
        boolean ignoreBackground = settings.ignoreBackground;
        boolean ignoreViewPadding = settings.ignoreViewPadding;
        boolean skipSpans = settings.skipSpans;
        paint.setTypeface(textView.getTypeface());
        CharSequence text = textView.getText();
        // The search's upper bound is twice the measured height, for example 50 px gives candidate
        // sizes 0 to 99; an unmeasured view falls back to the max_text_size dimension.
        int maxTextSize = textView.getMeasuredHeight();
        if (maxTextSize > 0) {
            maxTextSize *= 2;
        } else {
            maxTextSize = textView.getContext().getResources().getDimensionPixelOffset(R.dimen.max_text_size);
        }
        // With both ignore flags set the insets are zero; with neither set the full measured view
        // insets are used.
        if (ignoreBackground && ignoreViewPadding) {
            insets = new Rect();
        } else if (ignoreBackground || ignoreViewPadding) {
            insets = new Rect();
            if (!ignoreViewPadding) {
                Rect viewInsets = TextSizeHelper.measureInsets(textView);
                Rect backgroundPadding = new Rect();
                Drawable background = textView.getBackground();
                if (background != null) {
                    background.getPadding(backgroundPadding);
                }
                // Here only the background is ignored, so its padding is taken out of the view
                // insets; for example a left inset of 12 with a background padding of 4 leaves 4 +
                // 12 − 4 → 8 of usable inset.
                viewInsets.left -= backgroundPadding.left;
                viewInsets.top -= backgroundPadding.top;
                viewInsets.right -= backgroundPadding.right;
                viewInsets.bottom -= backgroundPadding.bottom;
                TextSizeHelper.addInsets(insets, viewInsets);
            }
            // Here only the view padding is ignored, so just the background drawable's padding is
            // used; with no background the inset stays zero.
            if (!ignoreBackground) {
                Rect backgroundPadding = new Rect();
                Drawable background = textView.getBackground();
                if (background != null) {
                    background.getPadding(backgroundPadding);
                }
                TextSizeHelper.addInsets(insets, backgroundPadding);
            }
        } else {
            insets = TextSizeHelper.measureInsets(textView);
        }
        int availableHeight = textView.getMeasuredHeight() - (insets.top + insets.bottom);
        int availableWidth = textView.getMeasuredWidth() - (insets.left + insets.right);
        float textSize = -1.0f;
        // With no usable width the size stays at −1, no text size is set, and only the single-line
        // setting below is applied.
        if (availableWidth > 0) {
            Rect bounds = new Rect(0, 0, availableWidth, availableHeight);
            TextSizeHelper.TextMeasurer textMeasurer = new TextSizeHelper.TextMeasurer(paint, text, maxLines, allowOverflow, skipSpans);
            int low = 0;
            int bestSize = 0;
            int high = maxTextSize - 1;
            while (low <= high) {
                // Classic binary search on whole pixel sizes: a fitting mid is stored and the
                // search moves up, a failing one moves down. For 0..99, mid 49 fits → low 50; mid
                // 74 fails → high 73, and so on until low passes high.
                int mid = (low + high) >>> 1;
                textMeasurer.paint.setTextSize((float) mid);
                int textWidth = (int) Math.ceil((double) textMeasurer.paint.measureText(textMeasurer.text.toString()));
                Paint.FontMetrics fontMetrics = textMeasurer.paint.getFontMetrics();
                float lineHeight = fontMetrics.descent - fontMetrics.ascent;
                if (!textMeasurer.skipSpans) {
                    CharSequence measuredText = textMeasurer.text;
                    boolean isSpanned = measuredText instanceof Spanned;
                    float spanOffset = 0.0f;
                    if (isSpanned) {
                        Spanned spanned = (Spanned) measuredText;
                        int superscriptStart = textMeasurer.findSpan(spanned, SuperscriptSpan.class);
                        if (superscriptStart >= 0) {
                            RelativeSizeSpan[] sizeSpans = (RelativeSizeSpan[]) spanned.getSpans(superscriptStart, superscriptStart + 1, RelativeSizeSpan.class);
                            float sizeChange = sizeSpans.length > 0 ? sizeSpans[0].getSizeChange() : 1.0f;
                            float ascent = fontMetrics.ascent;
                            // Ascent is negative, so with ascent −20 and no RelativeSizeSpan
                            // (factor 1) the offset is −10 + 20 → 10 px; with a 0.5 factor it is
                            // −10 + 10 → 0.
                            spanOffset = (ascent / 2.0f) - (sizeChange * ascent);
                        }
                        if (textMeasurer.findSpan(spanned, SubscriptSpan.class) >= 0) {
                            // Subscript adds half the ascent height, for example 10 px when ascent
                            // is −20.
                            spanOffset += -fontMetrics.ascent / 2.0f;
                        }
                    }
                    lineHeight += spanOffset;
                }
                int textHeight = (int) Math.ceil((double) ((float) textMeasurer.lines * lineHeight));
                int lines = textMeasurer.lines;
                if (lines > 1) {
                    // For more than one line the extra room above ascent and below descent is
                    // added once per line, on top of the plain line height sum.
                    textHeight = (int) ((fontMetrics.bottom - fontMetrics.descent + (-(fontMetrics.top - fontMetrics.ascent))) * lines + textHeight);
                }
                int maxWidth = (textMeasurer.lines * bounds.width());
                int maxHeight = bounds.height();
                boolean exceedsLines = false;
                // Width is compared against all lines laid end to end, which is skipped when
                // overflow is allowed; height must always be strictly below the bounds.
                boolean fitsBounds = (textMeasurer.allowOverflow || textWidth < maxWidth) && textHeight < maxHeight;
                int wrappedLines = 1;
                if (textMeasurer.lines != 1) {
                    int width = bounds.width();
                    float spaceWidth = textMeasurer.paint.measureText(" ");
                    float lineWidth = 0.0f;
                    wrappedLines = 1;
                    // Greedy word wrap: each word adds its width plus a space, and when the
                    // running width passes the line width a new line starts holding only that
                    // word.
                    for (String word : textMeasurer.text.toString().split(" ")) {
                        float wordWidth = textMeasurer.paint.measureText(word);
                        lineWidth = wordWidth + spaceWidth + lineWidth;
                        if (lineWidth > width) {
                            wrappedLines++;
                            lineWidth = wordWidth;
                        }
                    }
                    // A final line still wider than the bounds, such as one very long word, counts
                    // as one more line.
                    if (lineWidth > width) {
                        wrappedLines++;
                    }
                    if (lines < wrappedLines) {
                        exceedsLines = true;
                    }
                }
                int comparison = (fitsBounds && !exceedsLines) ? -1 : 1;
                if (comparison < 0) {
                    int next = mid + 1;
                    bestSize = mid;
                    low = next;
                } else if (comparison > 0) {
                    high = mid - 1;
                }
            }
            // With no fitting size bestSize stays 0, so the product is 0 and the text size is left
            // unchanged.
            textSize = ((float) bestSize) * scale;
        }
        if (textSize > 0.0f) {
            textView.setTextSize(0, textSize);
        }
        textView.setSingleLine();
    }

    @Override
    public View createView(ViewGroup parent, View.OnClickListener onClickListener) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.in_house_banner_layout, parent, false);
        ((ImageView) inflate.findViewById(R.id.in_house_background)).setImageDrawable(new ColorDrawable(context.getResources().getColor(appToPromote.promotionBanner.backgroundColorResId)));
        ((ImageView) inflate.findViewById(R.id.in_house_left_image)).setImageResource(appToPromote.promotionBanner.leftImageResId);
        TextView textView = (TextView) inflate.findViewById(R.id.in_house_app_name);
        textView.setText(appToPromote.crossPromotionApp.name);
        textView.setTextColor(context.getResources().getColor(appToPromote.promotionBanner.textColorResId));
        if (appToPromote.promotionBanner.shadowEnabled) {
            // The shadow radius is four times the display density, so about 4 dp on any screen.
            textView.setShadowLayer(context.getResources().getDisplayMetrics().density * 4.0f, 0.0f, 0.0f, -16777216);
        }
        ((TextView) inflate.findViewById(R.id.in_house_install_view)).setTextColor(context.getResources().getColor(appToPromote.promotionBanner.installColorId));
        c_2 fitTextCallback = new c_2(textView, 6);
        // When the parent's visibility is 8, no listener is registered, a warning is logged, and
        // the name text is not fitted.
        if (parent.getVisibility() != 8) {
            parent.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(parent, fitTextCallback));
        } else {
            Log.w("ViewUtils", "Attempting to register global layout observer on a GONE view");
        }
        // The whole inflated banner forwards clicks to the caller's listener.
        inflate.setOnClickListener(onClickListener);
        return inflate;
    }

    @Override
    public void onClick() {
        String referrer = StoreHelper.getReferrer(context);
        Intent googlePlayStoreIntent = new GooglePlayStoreIntent(context, appToPromote.crossPromotionApp.packageName, referrer, "InHouseAds");
        // The tracker is told about leaving the app before the store activity starts.
        ActivityTracker.getInstance().onLeavingApp();
        googlePlayStoreIntent.addFlags(268435456);
        context.startActivity(googlePlayStoreIntent);

        Logger logger = ((AnalyticsFacade) AnalyticsFacade.getInstance()).getLogger();
        CrossPromotionApp crossPromotionApp = appToPromote.crossPromotionApp;
        String appName = AppNameResolver.getInstance().getAppName(context, crossPromotionApp.name);
        logger.logEvent(InHouseEvents.createClickEvent(appName, StoreHelper.getAppUrl(context, appToPromote.crossPromotionApp.packageName)));
    }

    @Override
    public void onShow() {
        // The app is marked as promoted before the display event is logged.
        inHouseSettings.setAppWasPromoted(appToPromote.crossPromotionApp);

        Logger logger = ((AnalyticsFacade) AnalyticsFacade.getInstance()).getLogger();
        CrossPromotionApp crossPromotionApp = appToPromote.crossPromotionApp;
        String appName = AppNameResolver.getInstance().getAppName(context, crossPromotionApp.name);
        logger.logEvent(InHouseEvents.createDisplayEvent(appName, StoreHelper.getAppUrl(context, appToPromote.crossPromotionApp.packageName)));
    }

    public InHouseAdPromotionVariant(Context context, InHouseApp appToPromote, InHouseSettings inHouseSettings) {
        super(context, appToPromote, inHouseSettings);
    }
}
