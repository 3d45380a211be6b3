/*
 * Paints the banner with paths, paints and rects taken from the drawing model and content from
 * params, so the model's layout must already be calculated when onDraw runs. Layers go back to
 * front: background, discount background, icon shadow then icon, Black Friday text shadow then
 * text, and finally the discount text.
 */
package com.zenrolio.foundation.advertising.inhouse.variant.internal

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

internal class BlackFridayBannerDrawer(
    private val params: BlackFridayBannerParams,
    private val layoutManager: BlackFridayBannerDrawingModel
) {

    // Places the text baseline so the glyphs are vertically centered in the rect
    private fun Canvas.drawCenteredText(text: String, rect: RectF, paint: Paint) {
        val centerX = rect.centerX()
        val centerY = rect.centerY()
        val x = centerX
        // Example: with ascent -30 and descent 10, y = centerY + 10. Because x is the rect center,
        // horizontal centering relies on the paint's text alignment.
        val y = centerY - (paint.ascent() + paint.descent()) / 2

        drawText(text, x, y, paint)
    }

    fun onDraw(canvas: Canvas) {
        layoutManager.apply {
            canvas.drawPath(backgroundPath, backgroundPaint)
            canvas.drawPath(discountBackgroundPath, discountBackgroundPaint)

            // The shadow is a rounded rect with the icon's corner radius, drawn just before the
            // icon so the icon covers it.
            canvas.drawRoundRect(RectF(iconDrawArea), params.iconCornerRadius, params.iconCornerRadius, iconShadowPaint)
            params.icon.draw(canvas)

            // Same text and position for both passes. The shadow pass comes first so the main text
            // overlays it.
            canvas.drawCenteredText(params.blackFridayText, blackFridayTextAvailableDrawArea, blackFridayTextShadowPaint)
            canvas.drawCenteredText(params.blackFridayText, blackFridayTextAvailableDrawArea, blackFridayTextPaint)
            canvas.drawCenteredText(params.discountText, discountTextAvailableDrawArea, discountTextPaint)
        }
    }
}
