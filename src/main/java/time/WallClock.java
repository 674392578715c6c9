package time;

/** The system's wall clock. */
public final class WallClock {

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
