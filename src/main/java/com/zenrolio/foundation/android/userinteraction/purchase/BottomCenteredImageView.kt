/*
 * Draws its drawable scaled to fit inside the padded area, centered horizontally and resting on
 * the bottom edge. It does this by switching to matrix scaling and computing the image matrix once
 * the view has a real size. The layout listener removes itself after the first layout, so later
 * resizes or new drawables keep the matrix from that first computation.
 */
package com.zenrolio.foundation.android.userinteraction.purchase

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import kotlin.math.min

internal class BottomCenteredImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        // MATRIX is required, because ImageView ignores imageMatrix under any other scale type.
        scaleType = ImageView.ScaleType.MATRIX

        // During construction the view is normally not laid out yet, so width and height are still
        // zero. In that case the computation is deferred to the first layout callback.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            updateImageMatrix()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself before computing, so it runs exactly once.
                    v.removeOnLayoutChangeListener(this)
                    updateImageMatrix()
                }
            })
        }
    }

    // Scales the drawable to fit, centers it horizontally and pins it to the bottom edge
    private fun updateImageMatrix() {
        // With no drawable the run block is skipped and null is assigned.
        imageMatrix = drawable?.run {
            val innerWidth = (width - (paddingLeft + paddingRight)).toFloat()
            val innerHeight = (height - (paddingTop + paddingBottom)).toFloat()
            // The smaller ratio keeps the whole image inside the area. Example: inner area 200x300
            // and intrinsic size 100x100 give scale min(2, 3) = 2, translateY = 300 - 200 = 100
            // (pushed to the bottom) and translateX = 0.
            val scale = min(innerWidth / intrinsicWidth, innerHeight / intrinsicHeight)
            val translateY = (innerHeight - intrinsicHeight * scale).coerceAtLeast(0F)
            val translateX = ((innerWidth - intrinsicWidth * scale).coerceAtLeast(0F)) / 2F

            // Pre-concatenating the scale onto the translation makes each point scale first and
            // then shift, so the offsets are in view pixels rather than image pixels.
            Matrix(Matrix().apply {
                setTranslate(translateX, translateY)
            }).apply {
                preConcat(Matrix().apply {
                    setScale(scale, scale)
                })
            }
        }
    }
}
