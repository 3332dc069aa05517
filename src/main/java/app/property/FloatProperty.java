/*
 * Adapts Property to float values: write unboxes the Float and passes it to the subclass's
 * writeFloat.
 */
package app.property;

public abstract class FloatProperty<T> extends Property<T, Float> {

    public FloatProperty(String label) {
        super(Float.class, label);
    }

    @Override
    public final void write(T processor, Float value) {
        writeFloat(processor, value);
    }

    public abstract void writeFloat(T processor, float value);
}
