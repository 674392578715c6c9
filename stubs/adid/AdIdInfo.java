package adid;

/** Stand-in for Google Play services' advertising-id info: the id. */
public final class AdIdInfo {

    public final String id;

    public AdIdInfo(String id) {
        this.id = id;
    }
}
