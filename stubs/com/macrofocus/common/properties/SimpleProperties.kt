// Stand-in for the outside com.macrofocus.common library, which no registry here serves: only
// the members that org.jallarex calls.
package com.macrofocus.common.properties

class SimpleProperties<K> : MutableProperties<K> {
    override fun <T> createProperty(key: K, value: T): MutableProperty<T> = SimpleProperty(value)

    /**
     * Holds its value and tells its listeners only when the value really changes.
     */
    private class SimpleProperty<T>(private var value: T) : MutableProperty<T> {
        private val listeners = mutableListOf<PropertyListener<T>>()

        override fun getValue(): T = value

        override fun setValue(value: T) {
            if (this.value == value) return
            this.value = value
            val event = PropertyEvent(value)
            for (listener in listeners.toList()) {
                listener.propertyChanged(event)
            }
        }

        override fun addPropertyListener(listener: PropertyListener<T>) {
            listeners.add(listener)
        }

        override fun removePropertyListener(listener: PropertyListener<T>) {
            listeners.remove(listener)
        }
    }
}
