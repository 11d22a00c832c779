/*
 * Mutable box holding one enabled flag, set by its constructor.
 */
package app.home.adapter;

public final class BooleanHolder {
    public boolean enabled = true;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
