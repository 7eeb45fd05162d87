package org.jallarex.swing

import com.macrofocus.common.properties.SimpleProperties
import com.macrofocus.common.selection.SimpleSingleSelection
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ComboBoxModelTest {
    private val sizes = listOf("S", "M", "L")

    @Test
    fun propertyModelFollowsAndWritesBack() {
        val property = SimpleProperties<String>().createProperty("size", "M")
        val model = PropertyComboBoxModel(property, sizes)
        assertEquals("M", model.selectedItem)
        property.value = "L"
        assertEquals("L", model.selectedItem)
        model.selectedItem = "S"
        assertEquals("S", property.value)
    }

    @Test
    fun singleSelectionModelFollowsAndWritesBack() {
        val selection = SimpleSingleSelection<String>()
        selection.selected = "M"
        val model = SingleSelectionComboBoxModel(selection, sizes)
        assertEquals("M", model.selectedItem)
        selection.selected = "L"
        assertEquals("L", model.selectedItem)
        model.selectedItem = "S"
        assertEquals("S", selection.selected)

        val property = SimpleProperties<String>().createProperty("size", "M")
        val propertyModel = SingleSelectionComboBoxModel(property, "S", "M", "L")
        assertEquals("M", propertyModel.selectedItem)
        property.value = "L"
        assertEquals("L", propertyModel.selectedItem)
        propertyModel.selectedItem = "S"
        assertEquals("S", property.value)
    }
}
