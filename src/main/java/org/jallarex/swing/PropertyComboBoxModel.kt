package org.jallarex.swing

import com.macrofocus.common.properties.MutableProperty
import com.macrofocus.common.properties.PropertyEvent
import com.macrofocus.common.properties.PropertyListener
import java.lang.ref.WeakReference
import javax.swing.DefaultComboBoxModel
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

class PropertyComboBoxModel<E> : DefaultComboBoxModel<Any?> {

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
     * The property listener goes on before the initial selection is copied, and the write-back
     * listener goes on after it. Copying the initial value therefore never writes back into the
     * property. The echo loop ends because setSelectedItem fires no event when the item is
     * unchanged. The property holds the model only weakly, so a model that is thrown away can be
     * collected, and its listener then takes itself off at the next change.
     */
    private fun init(property: MutableProperty<E>) {
        val reference = WeakReference(this)
        property.addPropertyListener(object : PropertyListener<E> {
            override fun propertyChanged(event: PropertyEvent<E>) {
                val model = reference.get()
                if (model != null) {
                    model.selectedItem = event.newValue
                } else {
                    property.removePropertyListener(this)
                }
            }
        })

        selectedItem = property.value

        // Push the combo box selection back into the property
        addListDataListener(object : ListDataListener {
            override fun intervalAdded(e: ListDataEvent) {}

            override fun intervalRemoved(e: ListDataEvent) {}

            @Suppress("UNCHECKED_CAST")
            override fun contentsChanged(e: ListDataEvent) {
                // The cast is unchecked, so an item of another type, or null, passes through here
                // without an exception.
                property.value = selectedItem as E
            }
        })
    }
}
