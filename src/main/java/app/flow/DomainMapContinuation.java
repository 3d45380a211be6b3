/*
 * Holds the resume label and last result for UserMusicDomainMapper.emit; resuming records the
 * result, sets label's sign bit and re-enters emit with itself.
 */
package app.flow;

public final class DomainMapContinuation extends W9.c_2 {
    public int label;
    public Object result;
    public final UserMusicDomainMapper mapper;

    public DomainMapContinuation(UserMusicDomainMapper mapper, U9.b_2 continuation) {
        super(continuation);
        this.mapper = mapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}
