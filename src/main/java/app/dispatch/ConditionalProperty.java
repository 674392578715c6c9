package app.dispatch;

/** A user property set under a condition. */
public final class ConditionalProperty {

    public final UserProperty userProperty;

    public ConditionalProperty(UserProperty userProperty) {
        this.userProperty = userProperty;
    }
}
