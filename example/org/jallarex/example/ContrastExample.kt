/*
 * Shows a fixed text on a fixed dark background and lets a combo box choose the contrast rule that
 * recolours it. The combo box model writes the chosen rule into a property. The property's
 * listener then recomputes the view's foreground from the label's own colours and prints it, so
 * both the view and the console follow every change.
 */
package org.jallarex.example

import com.macrofocus.common.properties.PropertyEvent
import com.macrofocus.common.properties.PropertyListener
import com.macrofocus.common.properties.SimpleProperties
import java.awt.BorderLayout
import java.awt.Color
import javax.swing.DefaultListCellRenderer
import javax.swing.JComboBox
import javax.swing.JFrame
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.SwingConstants
import javax.swing.SwingUtilities
import org.jallarex.labeling.EnhancedLabel
import org.jallarex.labeling.EnhancedLabel.ContrastEnhancement
import org.jallarex.swing.PropertyComboBoxModel

/**
 * Picks a contrast rule in a combo box and shows the label's text in the colour that the rule
 * gives on the label's background.
 */
fun main() {
    // All the Swing objects are built and shown on the event dispatch thread.
    SwingUtilities.invokeLater {
        val label = EnhancedLabel("Contrast enhancement")
        label.setForeground(Color(70, 70, 90))
        label.background = Color(50, 50, 60)

        val view = JLabel(label.text, SwingConstants.CENTER)
        // A JLabel paints its background only when it is opaque.
        view.isOpaque = true
        view.background = label.background
        view.font = label.font

        val rule = SimpleProperties<String>().createProperty<ContrastEnhancement>("contrast", ContrastEnhancement.Off)
        fun show(contrast: ContrastEnhancement) {
            // Each rule starts from the label's unchanged foreground, not from the view's current
            // one, so switching rules never stacks their effects.
            view.foreground = contrast.adjustLabelColor(label.foreground!!, label.background!!)
            println("${contrast::class.simpleName}: ${view.foreground}")
        }
        rule.addPropertyListener(object : PropertyListener<ContrastEnhancement> {
            override fun propertyChanged(event: PropertyEvent<ContrastEnhancement>) = show(event.newValue)
        })
        // The listener fires only when the value changes, so the starting rule has to be applied
        // by hand.
        show(rule.value)

        val combo = JComboBox(PropertyComboBoxModel(rule, ContrastEnhancement.Off, ContrastEnhancement.Brightness, ContrastEnhancement.BlackWhite, ContrastEnhancement.Complement))
        combo.renderer = object : DefaultListCellRenderer() {
            // Each rule is listed by its class's simple name. A null item stays null and shows as
            // blank.
            override fun getListCellRendererComponent(list: JList<*>?, value: Any?, index: Int, selected: Boolean, focused: Boolean) =
                super.getListCellRendererComponent(list, value?.let { it::class.simpleName }, index, selected, focused)
        }

        val frame = JFrame("org.jallarex example")
        // Closing the window ends the whole program.
        frame.defaultCloseOperation = JFrame.EXIT_ON_CLOSE
        frame.add(combo, BorderLayout.NORTH)
        frame.add(view, BorderLayout.CENTER)
        frame.setSize(320, 140)
        frame.isVisible = true
    }
}
