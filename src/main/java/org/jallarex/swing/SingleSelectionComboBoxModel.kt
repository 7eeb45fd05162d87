package org.jallarex.swing

import com.macrofocus.common.properties.MutableProperty
import com.macrofocus.common.properties.PropertyEvent
import com.macrofocus.common.properties.PropertyListener
import com.macrofocus.common.selection.MutableSingleSelection
import com.macrofocus.common.selection.SingleSelectionEvent
import com.macrofocus.common.selection.SingleSelectionListener
import java.lang.ref.WeakReference
import javax.swing.DefaultComboBoxModel
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

class SingleSelectionComboBoxModel<E> : DefaultComboBoxModel<E> {

    /**
     * The first non-null element added becomes selected. init then replaces that selection with
     * the selection's own, before any write-back listener exists.
     */
    constructor(selection: MutableSingleSelection<E>, values: Iterable<E>) : super() {
        for (value in values) {
            addElement(value)
        }

        init(selection)
    }

    constructor(selection: MutableSingleSelection<E>, vararg values: E) : super() {
        for (value in values) {
            addElement(value)
        }

        init(selection)
    }

    constructor(selection: MutableProperty<E>, values: Iterable<E>) : super() {
        for (value in values) {
            addElement(value)
        }

        init(selection)
    }

    constructor(selection: MutableProperty<E>, vararg values: E) : super() {
        for (value in values) {
            addElement(value)
        }

        init(selection)
    }

    /**
     * The selection listener goes on before the initial selection is copied, and the write-back
     * listener goes on after it. Copying the initial value therefore never writes back into the
     * selection. Each change echoes back once, and the echo stops there because setSelectedItem
     * fires no event when the item is equal. The selection holds the model only weakly, so a model
     * that is thrown away can be collected, and its listener then takes itself off at the next
     * change.
     */
    private fun init(selection: MutableSingleSelection<E>) {
        val reference = WeakReference(this)
        selection.addSingleSelectionListener(object : SingleSelectionListener<E> {
            override fun selectionChanged(event: SingleSelectionEvent<E>) {
                val model = reference.get()
                if (model != null) {
                    model.selectedItem = event.currentSelection
                } else {
                    selection.removeSingleSelectionListener(this)
                }
            }
        })

        selectedItem = selection.selected

        // Push the combo box selection back into the selection model
        addListDataListener(object : ListDataListener {
            override fun intervalAdded(e: ListDataEvent) {}

            override fun intervalRemoved(e: ListDataEvent) {}

            @Suppress("UNCHECKED_CAST")
            override fun contentsChanged(e: ListDataEvent) {
                // The cast is unchecked, so an item that is not an E, or null, reaches the
                // selection unchanged.
                selection.selected = selectedItem as E
            }
        })
    }

    /**
     * This follows the same ordering as the selection overload: the property listener comes first,
     * then the initial copy, then the write-back listener, and the property holds the model only
     * weakly.
     */
    private fun init(selection: MutableProperty<E>) {
        val reference = WeakReference(this)
        selection.addPropertyListener(object : PropertyListener<E> {
            override fun propertyChanged(event: PropertyEvent<E>) {
                val model = reference.get()
                if (model != null) {
                    model.selectedItem = event.newValue
                } else {
                    selection.removePropertyListener(this)
                }
            }
        })

        selectedItem = selection.value

        // Push the combo box selection back into the property
        addListDataListener(object : ListDataListener {
            override fun intervalAdded(e: ListDataEvent) {}

            override fun intervalRemoved(e: ListDataEvent) {}

            @Suppress("UNCHECKED_CAST")
            override fun contentsChanged(e: ListDataEvent) {
                // The cast is unchecked, so null or an item of another type is stored as it is.
                selection.value = selectedItem as E
            }
        })
    }
}
