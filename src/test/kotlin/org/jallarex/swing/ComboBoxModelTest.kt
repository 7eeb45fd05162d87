/*
 * Checks that PropertyComboBoxModel and SingleSelectionComboBoxModel stay bound both ways to what
 * backs them, whether a property or a single selection. One shared helper drives every model
 * through the same start, follow and write-back steps. Each test passes the helper a way to read
 * and a way to write its backing value.
 */
package org.jallarex.swing

import com.macrofocus.common.properties.SimpleProperties
import com.macrofocus.common.selection.SimpleSingleSelection
import javax.swing.ComboBoxModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ComboBoxModelTest {
    private val sizes = listOf("S", "M", "L")

    /**
     * The bound value starts at M: the model starts there, follows the value to L, and writes S back.
     */
    private fun assertBound(model: ComboBoxModel<*>, read: () -> String?, write: (String) -> Unit) {
        // The model's first item comes from the bound value, M, not from the list's first entry,
        // S.
        assertEquals("M", model.selectedItem)
        write("L")
        assertEquals("L", model.selectedItem)
        model.selectedItem = "S"
        assertEquals("S", read())
    }

    @Test
    fun propertyModelFollowsAndWritesBack() {
        val property = SimpleProperties<String>().createProperty("size", "M")
        assertBound(PropertyComboBoxModel(property, sizes), { property.value }) { property.value = it }
    }

    @Test
    fun singleSelectionModelFollowsAndWritesBack() {
        val selection = SimpleSingleSelection<String>()
        selection.selected = "M"
        assertBound(SingleSelectionComboBoxModel(selection, sizes), { selection.selected }) { selection.selected = it }

        val property = SimpleProperties<String>().createProperty("size", "M")
        // SingleSelectionComboBoxModel also accepts a property, with its items listed one by one.
        assertBound(SingleSelectionComboBoxModel(property, "S", "M", "L"), { property.value }) { property.value = it }
    }
}
