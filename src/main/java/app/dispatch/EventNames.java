package app.dispatch;

/** Internal short event names and, at the same index, their public names. */
public final class EventNames {

    public static final String[] sourceNames = {"_cmp", "_cmpx"};
    public static final String[] targetNames = {"campaign_details", "campaign_details_filtered"};

    private EventNames() {
    }
}
