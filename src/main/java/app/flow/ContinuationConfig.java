/*
 * Keeps the suspended state of UserMusicInserter.insert: the resume label, a saved LabelStore and
 * the last result. On resume it stores the result, sets the sign bit of label and calls insert
 * again, passing itself.
 */
package app.flow;

import app.labels.LabelStore;

public final class ContinuationConfig extends W9.c_2 {
    public int label;
    public LabelStore labelStore;
    public Object result;
    public final UserMusicInserter inserter;

    public ContinuationConfig(UserMusicInserter inserter, W9.c_2 continuation) {
        super(continuation);
        this.inserter = inserter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        return this.inserter.insert(null, this);
    }
}
