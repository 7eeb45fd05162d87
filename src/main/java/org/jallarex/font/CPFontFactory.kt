package org.jallarex.font

import java.awt.Font

class CPFontFactory private constructor() {
    /**
     * The font a new label starts with: plain Dialog at the usual label size.
     */
    fun createDefaultFont() = Font(Font.DIALOG, Font.PLAIN, 12)

    companion object {
        // The only instance, since the private constructor allows no other.
        val instance = CPFontFactory()
    }
}
