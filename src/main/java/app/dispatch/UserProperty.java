package app.dispatch;

/** A named user property; a null value means the property is removed. */
public final class UserProperty {

    public final String name;
    private final Object value;

    public UserProperty(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
