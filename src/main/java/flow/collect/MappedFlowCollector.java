/*
 * Wraps an upstream flow so that each collection passes the upstream values through a
 * UserMusicListCollector built from the downstream collector and the FavoriteMapper.
 */
package flow.collect;

import kotlin.Unit;

import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import flows.Flow2;
import flows.FlowCollector;

public final class MappedFlowCollector implements Flow2 {
  public final FavoriteMapper mapper;
  public final Flow2 upstream;

  public MappedFlowCollector(
      Flow2 upstream,
      FavoriteMapper mapper
  ) {
    this.upstream = upstream;
    this.mapper = mapper;
  }

  @Override
  public Object collect(
      FlowCollector downstream,
      Continuation2 continuation
  ) {
    // A new collector is built on every collect call, so separate collections do not share one.
    UserMusicListCollector collector = new UserMusicListCollector(downstream, mapper);
    Object result = upstream.collect(collector, continuation);

    // COROUTINE_SUSPENDED must be returned unchanged so the caller suspends too; any other result
    // is replaced by Unit.
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }

    return Unit.INSTANCE;
  }
}
