/*
 * Chooses the largest entry in availableSizes at which the view's text still fits a box. It does
 * this by binary search, building a StaticLayout for each candidate from the view's paint and its
 * spacing, padding, line-breaking, hyphenation and max-lines settings. Some TextView getters are
 * reached by reflection. The Method objects found are cached in a static map shared by all
 * instances, and a given default is used whenever a lookup or call fails. One scratch TextPaint is
 * reset and reused for every measurement.
 */
package app.text.autosize;

import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.widget.TextView;

import com.zenrolio.foundation.android.widget.textview.AutoSizeTextView;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public final class AutoSizeHelper {
    public int autoSizeMode;
    /**
     * Candidate sizes, which the search assumes are in ascending order. The array starts empty, so
     * findLargestFittingSize throws until it has been filled.
     */
    public int[] availableSizes;
    /**
     * Created on the first measurement; later candidates reset it and copy the view's paint into
     * it, so only the text size differs.
     */
    public TextPaint textPaint;
    public final AutoSizeTextView view;
    public final Context context;
    /**
     * -1 marks these size fields as not yet set.
     */
    public float minTextSize;
    public float maxTextSize;
    public float stepSize;

    public static final RectF TEMP_RECT = new RectF();
    /**
     * Keyed by method name and shared across instances; ConcurrentHashMap allows lookups and
     * inserts from several threads at once.
     */
    public static final ConcurrentHashMap<String, Method> METHOD_CACHE = new ConcurrentHashMap<>();

    static {
        // Allocated but never stored.
        new ConcurrentHashMap<>();
    }

    public AutoSizeHelper(AutoSizeTextView view) {
        this.view = view;
        this.context = view.getContext();
        this.autoSizeMode = 0;
        this.minTextSize = -1.0F;
        this.maxTextSize = -1.0F;
        this.stepSize = -1.0F;
        this.availableSizes = new int[0];
    }

    /**
     * Treats dimensions.right as the available width and dimensions.bottom as the available
     * height. An empty size table throws IllegalStateException.
     */
    public final int findLargestFittingSize(RectF dimensions) {
        int size = availableSizes.length;
        if (size == 0) {
            throw new IllegalStateException("No available text sizes to choose from.");
        }
        int right = size - 1;
        int left = 1;
        // Binary search; pivot also holds the index of the best size found so far.
        int pivot = 0;
        // Example with sizes {10, 20, 30, 40}: index 2 (30) is tested first. If it fits, index 3
        // is tested and 40 is returned if it fits, otherwise 30. If 30 fails, index 1 is tested
        // and 20 is returned if it fits, otherwise 10. Index 0 is never measured, so the smallest
        // size is the fallback even when it does not fit.
        while (left <= right) {
            pivot = (left + right) / 2;
            int sizeToTest = availableSizes[pivot];

            AutoSizeTextView view = this.view;
            CharSequence text = view.getText();
            TransformationMethod method = view.getTransformationMethod();

            // The text is measured as it will be displayed, falling back to the raw text when the
            // transformation returns null.
            if (method != null) {
                CharSequence transformedText = method.getTransformation(text, view);
                if (transformedText != null) {
                    text = transformedText;
                }
            }

            int sdk = Build.VERSION.SDK_INT;
            int maxLines = view.getMaxLines();
            if (this.textPaint == null) {
                TextPaint textPaint = new TextPaint();
                this.textPaint = textPaint;
            } else {
                this.textPaint.reset();
            }

            TextPaint view2Paint = view.getPaint();
            TextPaint newPaint = this.textPaint;
            newPaint.set(view2Paint);
            newPaint.setTextSize(sizeToTest);
            // Read through reflection, falling back to ALIGN_NORMAL when the getter cannot be
            // found or invoked.
            Layout.Alignment alignment = (Layout.Alignment) invokeTextViewMethod(view, "getLayoutAlignment", Layout.Alignment.ALIGN_NORMAL);
            // Rounded because StaticLayout takes an int width.
            int maxWidth = Math.round(dimensions.right);

            StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), newPaint, maxWidth);
            // A maxLines of -1 is treated as no limit and passed to the builder as
            // Integer.MAX_VALUE.
            builder.setAlignment(alignment)
                    .setLineSpacing(view.getLineSpacingExtra(), view.getLineSpacingMultiplier())
                    .setIncludePad(view.getIncludeFontPadding())
                    .setBreakStrategy(view.getBreakStrategy())
                    .setHyphenationFrequency(view.getHyphenationFrequency())
                    .setMaxLines(maxLines == -1 ? Integer.MAX_VALUE : maxLines);
            try {
                // From Android Q the public getter is used; older versions go through reflection
                // with FIRSTSTRONG_LTR as the fallback. A failed cast is only logged, and the
                // builder keeps its default direction.
                TextDirectionHeuristic heuristic = sdk >= Build.VERSION_CODES.Q ? view.getTextDirectionHeuristic() : (TextDirectionHeuristic) invokeTextViewMethod(view, "getTextDirectionHeuristic", TextDirectionHeuristics.FIRSTSTRONG_LTR);
                builder.setTextDirection(heuristic);
            } catch (ClassCastException e) {
                Log.w("ACTVAutoSizeHelper", "Failed to obtain TextDirectionHeuristic, auto size may be incorrect");
            }

            StaticLayout layout = builder.build();
            // When there is a line limit, the layout must stay within it and its last line must
            // end at the end of the text, so nothing is cut off. The height must never exceed
            // dimensions.bottom. Example: with maxLines 2 and text that needs three lines, the
            // builder stops at two lines whose end falls short of text.length(), so the candidate
            // fails.
            boolean fits = (maxLines == -1 || (layout.getLineCount() <= maxLines && layout.getLineEnd(layout.getLineCount() - 1) == text.length())) && !(layout.getHeight() > dimensions.bottom);
            if (fits) {
                // A fit moves the search above pivot; a failure makes the next smaller index both
                // the new upper bound and the answer if the loop ends now.
                int next = pivot + 1;
                pivot = left;
                left = next;
            } else {
                pivot = pivot - 1;
                right = pivot;
            }
        }
        return availableSizes[pivot];
    }

    /**
     * Looks up a no-argument method declared directly on TextView, not an inherited one, makes it
     * accessible and caches it. Any exception is logged and yields null. Failures are not cached,
     * so every later call tries the lookup again.
     */
    public static Method findTextViewMethod(String info) {
        // try to retrieve the method from the cache
        try {
            ConcurrentHashMap<String, Method> cache = METHOD_CACHE;
            Method cachedMethod = cache.get(info);

            // Two threads that miss at the same moment may both look the method up; the later put
            // simply replaces the earlier Method for the same name.
            if (cachedMethod == null) {
                Method newMethod = TextView.class.getDeclaredMethod(info);
                if (newMethod != null) {
                    newMethod.setAccessible(true);
                    cache.put(info, newMethod);
                    cachedMethod = newMethod;
                } else {
                    cachedMethod = null;
                }
            }

            return cachedMethod;
        } catch (Exception e) {
            Log.w("ACTVAutoSizeHelper", "Failed to retrieve TextView#" + info + "() method", e);
            return null;
        }
    }

    /**
     * Calls the named TextView method on the view with no arguments and returns the result. Any
     * exception, including the NullPointerException raised when the lookup returned null, is
     * logged and turns into defaultValue.
     */
    public static Object invokeTextViewMethod(AutoSizeTextView autoSizeTextView, String methodName, Object defaultValue) {
        try {
            Method method = AutoSizeHelper.findTextViewMethod(methodName);
            Object result = method.invoke(autoSizeTextView);
            return result;
        } catch (Exception e) {
            Log.w("ACTVAutoSizeHelper", "Failed to invoke TextView#" + methodName + "() method", e);
            return defaultValue;
        }
    }
}
