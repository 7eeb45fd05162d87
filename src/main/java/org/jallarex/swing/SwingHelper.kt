/*
 * Stateless Swing and AWT helpers that pick the platform's modifier keys, climb a component's
 * parent chain to find a layered pane, a window ancestor or whether one component lies under
 * another, convert screen points, place a component relative to its parent, and set focusability
 * over a whole tree. They work only from their arguments, the component hierarchy and the platform
 * checks, so calls can come in any order.
 */
package org.jallarex.swing

import java.awt.Component
import java.awt.Container
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.Toolkit
import java.awt.Window
import java.awt.event.InputEvent
import javax.swing.JApplet
import javax.swing.JInternalFrame
import javax.swing.JLayeredPane
import javax.swing.JPopupMenu
import javax.swing.JRootPane
import javax.swing.SwingUtilities

object SwingHelper {

    fun isMenuShortcutKeyDown(event: InputEvent): Boolean {
        // Infix `and` binds tighter than `!=`, so the masked bits are tested against zero.
        return event.modifiers and Toolkit.getDefaultToolkit().menuShortcutKeyMask != 0
    }

    fun isMultipleSelectionKey(event: InputEvent): Boolean {
        return if (OSHelper.isMacOSX()) event.isMetaDown else event.isControlDown
    }

    fun getMultipleSelectionKey(): Int {
        // These are extended `_DOWN_MASK` bits, which match `getModifiersEx`, not the older
        // `modifiers`.
        return if (OSHelper.isMacOSX()) InputEvent.META_DOWN_MASK else InputEvent.CTRL_DOWN_MASK
    }

    fun getTopLayeredPane(c: Component): JLayeredPane? {
        var parent: JLayeredPane? = null
        var p: Container? = c.parent
        // The first layered pane met on the way up wins, and reaching a Window or applet first
        // gives null.
        while (p != null) {
            if (p is JLayeredPane) {
                parent = p
                break
            }
            if (p is JRootPane) {
                // A root pane inside an internal frame is passed over, so the climb goes on to an
                // outer layered pane.
                if (p.parent is JInternalFrame) {
                    p = p.getParent()
                    continue
                } else {
                    parent = p.getLayeredPane()
                    break
                }
            } else if (p is Window || p is JApplet) break
            p = p.getParent()
        }
        return parent
    }

    fun convertScreenLocationToParent(parent: Container?, x: Int, y: Int): Point {
        var p = parent
        while (p != null) {
            if (p is Window) {
                val point = Point(x, y)
                // The loop only proves that a window ancestor exists, and the conversion is still
                // made against the original parent.
                SwingUtilities.convertPointFromScreen(point, parent)
                return point
            }
            p = p.getParent()
        }
        throw Error("convertScreenLocationToParent: no window ancestor")
    }

    fun getBoundsOnScreen(c: Component): Rectangle {
        val point = c.getLocationOnScreen()

        return Rectangle(point.x, point.y, c.width, c.height)
    }

    fun setFocusable(parent: Container, focusable: Boolean) {
        parent.isFocusable = focusable

        for (i in 0 until parent.componentCount) {
            val c = parent.getComponent(i)
            // The recursive call also sets the container's own flag, so nested containers are
            // covered.
            if (c is Container) {
                setFocusable(c, focusable)
            } else {
                c.isFocusable = focusable
            }
        }
    }

    fun center(parent: Container?, component: Component?) {
        if (parent == null || component == null) return

        val size = component.preferredSize
        val parentSize = parent.size

        // A 400x300 parent and a 100x50 component give offsets 300 and 250, so the bounds start at
        // (150,125). A larger component gets negative offsets.
        val x = parentSize.width - size.width
        val y = parentSize.height - size.height

        component.setBounds(x / 2, y / 2, size.width, size.height)
        parent.validate()
    }

    fun centerBottom(parent: Container?, component: Component?) {
        if (parent == null || component == null) return

        val size = component.preferredSize
        val parentSize = parent.size

        val x = parentSize.width - size.width
        val y = parentSize.height - size.height

        // The full vertical offset puts the bottom edges together, so the same sizes give
        // (150,250).
        component.setBounds(x / 2, y, size.width, size.height)
        parent.validate()
    }

    fun isDescendingFrom(focusOwner: Component?, parent: Component): Boolean {
        var focusOwner = focusOwner
        while (focusOwner != null) {
            // A popup is not in its invoker's parent chain, so the climb jumps to the invoker, and
            // a popup with no invoker counts as not descended.
            if (focusOwner is JPopupMenu) {
                focusOwner = focusOwner.getInvoker()
                if (focusOwner == null) return false
            }
            if (focusOwner === parent) return true
            focusOwner = focusOwner.parent
        }
        return false
    }
}
