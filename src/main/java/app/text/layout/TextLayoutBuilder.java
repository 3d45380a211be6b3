/*
 * Collects settings for one block of text and turns them into an Android StaticLayout. Callers set
 * the public fields after construction and then call build(). build() also writes back text,
 * endIndex and alignment, so a reused builder carries those adjusted values into its next build.
 */
package app.text.layout;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

public final class TextLayoutBuilder {
    public Layout.Alignment alignment;
    /**
     * Exclusive end of the range that is laid out. It starts at the full text length, and build()
     * only ever lowers it.
     */
    public int endIndex;
    public final int hyphenationFrequency;
    public boolean isRtl;
    public float lineSpacingMultiplier;
    public int maxLines;
    public final TextPaint paint;
    public TextUtils.TruncateAt ellipsize = null;
    public boolean includePadding = true;
    public final int width;

    public TextLayoutBuilder(CharSequence text, TextPaint textPaint, int width) {
        this.text = text;
        this.paint = textPaint;
        this.width = width;
        this.endIndex = text.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.lineSpacingMultiplier = 1.0f;
        this.hyphenationFrequency = 1;
    }

    public CharSequence text;

    public final StaticLayout build() {
        if (this.text == null) {
            this.text = "";
        }
        int max = Math.max(0, this.width);
        CharSequence charSequence = this.text;
        if (this.maxLines == 1) {
            // Single-line text is shortened to fit the width before layout, using the ellipsize
            // mode as given.
            charSequence = TextUtils.ellipsize(this.text, this.paint, max, this.ellipsize);
        }
        // Ellipsizing can shorten the text, so the end is clamped to the new length: a
        // 40-character string cut to 18 characters gives an endIndex of 18.
        this.endIndex = Math.min(charSequence.length(), this.endIndex);
        if (this.isRtl && this.maxLines == 1) {
            this.alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        StaticLayout.Builder alignment = StaticLayout.Builder.obtain(charSequence, 0, this.endIndex, this.paint, max).setAlignment(this.alignment);
        alignment.setIncludePad(this.includePadding);
        alignment.setTextDirection(this.isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        TextUtils.TruncateAt truncateAt = this.ellipsize;
        if (truncateAt != null) {
            alignment.setEllipsize(truncateAt);
        }
        alignment.setMaxLines(this.maxLines);
        float f = this.lineSpacingMultiplier;
        // A multiplier of 1 leaves the builder's default spacing untouched; any other value scales
        // line height and adds no extra space.
        if (f != 1) {
            alignment.setLineSpacing(0.0f, f);
        }
        if (this.maxLines > 1) {
            alignment.setHyphenationFrequency(this.hyphenationFrequency);
        }
        return alignment.build();
    }

}
