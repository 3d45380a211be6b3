package logging;

/**
 * Where a LogEmitter writes its lines; PlatformLogger is the only kind.
 */
public interface LogSink {
}
