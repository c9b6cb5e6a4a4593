/*
 * Adapts a raw comparator to any type T by casting both arguments to String before delegating, so
 * a non-String argument throws ClassCastException.
 */
package app.ui.adapter;

import java.util.Comparator;

public final class StringComparatorWrapper<T> implements Comparator<T> {

    public final Comparator delegate;

    public StringComparatorWrapper(Comparator comparator) {
        this.delegate = comparator;
    }

    @Override
    public final int compare(T left, T right) {
        return delegate.compare((String) left, (String) right);
    }
}
