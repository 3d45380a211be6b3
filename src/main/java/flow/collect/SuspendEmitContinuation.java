/*
 * Keeps the resume result and label for UserMusicListCollector.emit; on resume it sets the sign
 * bit of label and calls emit again with a null value and itself as the continuation.
 */
package flow.collect;

import coroutineimpl.ContinuationImpl;
import coroutines.Continuation2;

public final class SuspendEmitContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public final UserMusicListCollector emitter;

  public SuspendEmitContinuation(UserMusicListCollector emitter, Continuation2 continuation) {
    super(continuation);
    this.emitter = emitter;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= 0x80000000;
    return emitter.emit(null, this);
  }
}
