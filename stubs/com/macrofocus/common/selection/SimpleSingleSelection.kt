// Stand-in for the outside com.macrofocus.common library, which no registry here serves: only
// the members that org.jallarex calls.
package com.macrofocus.common.selection

/**
 * Holds one selected element, or none, and tells its listeners when the selection changes.
 */
class SimpleSingleSelection<E> : MutableSingleSelection<E> {
    private val listeners = mutableListOf<SingleSelectionListener<E>>()

    override var selected: E? = null
        set(value) {
            if (field == value) return
            field = value
            val event = SingleSelectionEvent(value)
            for (listener in listeners.toList()) {
                listener.selectionChanged(event)
            }
        }

    override fun addSingleSelectionListener(listener: SingleSelectionListener<E>) {
        listeners.add(listener)
    }

    override fun removeSingleSelectionListener(listener: SingleSelectionListener<E>) {
        listeners.remove(listener)
    }
}
