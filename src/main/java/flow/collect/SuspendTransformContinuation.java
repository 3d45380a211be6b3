/*
 * Keeps the resume result, label and a FavoriteStore across suspension of
 * UserMusicRepository.saveUserMusic; on resume it marks label's sign bit and calls saveUserMusic
 * again with null and itself.
 */
package flow.collect;

import coroutineimpl.ContinuationImpl;
import app.usermusic.FavoriteStore;

public final class SuspendTransformContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public FavoriteStore state;
  public final UserMusicRepository transform;

  public SuspendTransformContinuation(UserMusicRepository transform, ContinuationImpl continuation) {
    super(continuation);
    this.transform = transform;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= 0x80000000;
    return this.transform.saveUserMusic(null, this);
  }
}
