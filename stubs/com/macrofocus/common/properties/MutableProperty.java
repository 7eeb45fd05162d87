// Stand-in for the outside com.macrofocus.common library, which no registry here serves: only
// the members that org.jallarex calls. It is Java so that the value property and setValue(value)
// can stand side by side.
package com.macrofocus.common.properties;

import kotlin.reflect.KProperty;

public interface MutableProperty<T> {
    T getValue();

    void setValue(T value);

    void addPropertyListener(PropertyListener<T> listener);

    void removePropertyListener(PropertyListener<T> listener);

    // Lets a Kotlin property be delegated to this one with "by".
    default T getValue(Object thisRef, KProperty<?> property) {
        return getValue();
    }

    default void setValue(Object thisRef, KProperty<?> property, T value) {
        setValue(value);
    }
}
