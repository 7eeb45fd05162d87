/*
 * Exercises SwingHelper's modifier-key, component-tree and placement helpers against real Swing
 * components. One shared button is the source of the key events and is also placed in frames and
 * panels. The modifier test swaps the os.name property and restores it in a finally block, so
 * later code sees the real system. Each frame is disposed at the end of its test.
 */
package org.jallarex.swing

import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.Toolkit
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import javax.swing.JButton
import javax.swing.JDesktopPane
import javax.swing.JFrame
import javax.swing.JInternalFrame
import javax.swing.JMenuItem
import javax.swing.JPanel
import javax.swing.JPopupMenu
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SwingHelperTest {
    private val button = JButton()

    /**
     * A press of the A key carrying only the given modifier mask, sent from the shared button.
     */
    private fun key(modifiers: Int) = KeyEvent(button, KeyEvent.KEY_PRESSED, 0L, modifiers, KeyEvent.VK_A, 'a')

    @Test
    fun modifierKeys() {
        assertTrue(SwingHelper.isMenuShortcutKeyDown(key(Toolkit.getDefaultToolkit().menuShortcutKeyMaskEx)))
        assertFalse(SwingHelper.isMenuShortcutKeyDown(key(InputEvent.SHIFT_DOWN_MASK)))

        val osName = System.getProperty("os.name")
        try {
            // The expected multiple-selection key follows os.name as set here: Ctrl for Linux,
            // Meta for a name starting with Mac.
            System.setProperty("os.name", "Linux")
            assertEquals(InputEvent.CTRL_DOWN_MASK, SwingHelper.getMultipleSelectionKey())
            assertTrue(SwingHelper.isMultipleSelectionKey(key(InputEvent.CTRL_DOWN_MASK)))
            assertFalse(SwingHelper.isMultipleSelectionKey(key(InputEvent.META_DOWN_MASK)))
            System.setProperty("os.name", "Mac OS X")
            assertEquals(InputEvent.META_DOWN_MASK, SwingHelper.getMultipleSelectionKey())
            assertTrue(SwingHelper.isMultipleSelectionKey(key(InputEvent.META_DOWN_MASK)))
            assertFalse(SwingHelper.isMultipleSelectionKey(key(InputEvent.CTRL_DOWN_MASK)))
        } finally {
            System.setProperty("os.name", osName)
        }
    }

    @Test
    fun componentTree() {
        val frame = JFrame()
        frame.contentPane.add(button)
        assertSame(frame.layeredPane, SwingHelper.getTopLayeredPane(button))

        // The root pane of an internal frame is passed over for the desktop around it.
        val desktop = JDesktopPane()
        val internalFrame = JInternalFrame()
        desktop.add(internalFrame)
        assertSame(desktop, SwingHelper.getTopLayeredPane(internalFrame.glassPane))

        val item = JMenuItem()
        val popup = JPopupMenu()
        popup.add(item)
        assertFalse(SwingHelper.isDescendingFrom(item, frame))
        // A popup item counts as inside the frame only once the popup's invoker, the button, sits
        // in that frame. The desktop contains neither.
        popup.invoker = button
        assertTrue(SwingHelper.isDescendingFrom(item, frame))
        assertFalse(SwingHelper.isDescendingFrom(item, desktop))

        val inner = JPanel()
        inner.add(JButton())
        val outer = JPanel()
        outer.add(inner)
        // The setting reaches every nested level, down to the inner panel's button.
        SwingHelper.setFocusable(outer, false)
        assertFalse(outer.isFocusable || inner.isFocusable || inner.getComponent(0).isFocusable)
        frame.dispose()
    }

    @Test
    fun placementAndCoordinates() {
        val parent = JPanel(null)
        parent.setSize(400, 300)
        button.preferredSize = Dimension(100, 50)
        parent.add(button)
        SwingHelper.center(parent, button)
        // At its preferred size the button lands at (400 - 100) / 2 = 150 across and (300 - 50) /
        // 2 = 125 down.
        assertEquals(Rectangle(150, 125, 100, 50), button.bounds)
        SwingHelper.centerBottom(parent, button)
        // Bottom centring keeps x at 150 and puts the button's bottom on the parent's: 300 - 50 =
        // 250.
        assertEquals(Rectangle(150, 250, 100, 50), button.bounds)
        // Before the parent is shown on screen, converting a screen point throws an Error.
        assertThrows(Error::class.java) { SwingHelper.convertScreenLocationToParent(parent, 0, 0) }

        val frame = JFrame()
        frame.contentPane = parent
        frame.setBounds(50, 60, 400, 300)
        // Screen positions exist only once the frame is showing.
        frame.isVisible = true
        try {
            val bounds = SwingHelper.getBoundsOnScreen(button)
            assertEquals(Dimension(100, 50), bounds.size)
            // Mapping the button's screen corner back into the parent gives back its position in
            // the parent.
            assertEquals(Point(150, 250), SwingHelper.convertScreenLocationToParent(parent, bounds.x, bounds.y))
        } finally {
            frame.dispose()
        }
    }
}
