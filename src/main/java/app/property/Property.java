/*
 * Describes a labelled value of type V read from a processor of type T. Writing throws
 * UnsupportedOperationException unless a subclass overrides write.
 */
package app.property;

public abstract class Property <T, V> {
    private final String label;
    private final Class<V> valueType;

    public Property(Class<V> valueType, String label) {
        this.label = label;
        this.valueType = valueType;
    }

    public abstract V read(T processor);

    public void write(T processor, V value) {
        throw new UnsupportedOperationException("Property " + getLabel() + " is read-only");
    }

    public String getLabel() {
        return label;
    }
}
