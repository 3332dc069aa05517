package app.property;

public abstract class IntegerProperty<T> extends Property<T, Integer> {

    public IntegerProperty(String label) {
        super(Integer.class, label);
    }

    /**
     * Unboxes the Integer and hands it to writeInt; a null value cannot be unboxed.
     */
    @Override
    final public void write(T processor, Integer value) {
        writeInt(processor, value.intValue());
    }

    public abstract void writeInt(T processor, int value);
}
