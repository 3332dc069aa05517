package app.property;

public abstract class IntegerProperty<T> extends Property<T, Integer> {

    public IntegerProperty(String label) {
        super(Integer.class, label);
    }

    /**
     * Unboxes and re-boxes the value before passing it back into write.
     */
    @Override
    final public void write(T processor, Integer value) {
        write(processor, Integer.valueOf(value.intValue()));
    }

}
