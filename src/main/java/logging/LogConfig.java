package logging;

/**
 * The level flags a LogEmitter reads once; DefaultLogConfig is the only kind.
 */
public interface LogConfig {
}
