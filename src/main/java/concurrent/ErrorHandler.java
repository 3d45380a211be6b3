package concurrent;

/** A holder that is released when it is done with: what app.theme.InsetsPaddingFunction's last type runs. */
public interface ErrorHandler {
    void release();
}
