package frames;

/** The error code a transport sends when it closes a connection. */
public enum FrameError {
    INTERNAL_ERROR
}
