/*
 * Continuation object for StatusBarTintController.captureBitmap holding a label, a result and a
 * bitmap; invokeSuspend stores the result, sets the sign bit of label and calls captureBitmap
 * again with itself.
 */
package app.render;

import android.graphics.Bitmap;

import W9.c_2;

public final class RenderContinuation extends c_2 {
    public int label;
    public Object result;
    public Bitmap bitmap;
    public final StatusBarTintController owner;

    public RenderContinuation(StatusBarTintController owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        return StatusBarTintController.captureBitmap(owner, null, 0, this);
    }
}
