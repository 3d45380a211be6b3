/*
 * Keeps the state of UserMusicSaver.save across suspension: the label, a saved LabelStore and the
 * last result. Resuming sets label's sign bit and calls save again with itself.
 */
package app.flow;

import app.labels.LabelStore;

public final class SaveContinuation extends W9.c_2 {
    public int label;
    public LabelStore labelStore;
    public final UserMusicSaver saver;
    public Object result;

    public SaveContinuation(UserMusicSaver saver, W9.c_2 continuation) {
        super(continuation);
        this.saver = saver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return saver.save(null, this);
    }
}
