package base;

/** A part of the measurement hub, which is its owner. */
public abstract class Component {

    public final Object owner;

    protected Component(Object owner) {
        this.owner = owner;
    }
}
