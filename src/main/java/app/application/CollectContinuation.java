/*
 * Suspended state of one collect call: it stores the value it resumes with and re-enters the
 * collector's emit, passing itself as the continuation.
 */
package app.application;

import app.resume.ResumeHandle;
import app.suspend.SuspendBlock;

public final class CollectContinuation extends SuspendBlock {
    public Object result;
    public int label;
    public final CollectingFlow collector;

    public CollectContinuation(CollectingFlow collectingFlow, ResumeHandle completion) {
        super(completion);
        this.collector = collectingFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
