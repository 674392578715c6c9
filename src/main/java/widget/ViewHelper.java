package widget;

/** A task type that DispatchTask only names; it calls nothing on it. */
public interface ViewHelper {
}
