/*
 * Checks that EnhancedLabel keeps its text, alignment, font, colour and insets. It also checks
 * that each contrast rule changes a foreground only when it is too close to the background, and
 * then picks whichever candidate colour lies further from it.
 */
package org.jallarex.labeling

import java.awt.Color
import java.awt.Font
import org.jallarex.font.CPFontFactory
import org.jallarex.labeling.EnhancedLabel.ContrastEnhancement.BlackWhite
import org.jallarex.labeling.EnhancedLabel.ContrastEnhancement.Brightness
import org.jallarex.labeling.EnhancedLabel.ContrastEnhancement.Complement
import org.jallarex.labeling.EnhancedLabel.ContrastEnhancement.Off
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class EnhancedLabelTest {
    private val white = Color.WHITE
    private val black = Color.BLACK
    /**
     * A translucent grey close to white. Brightness and Complement must carry its alpha of 100
     * into their results.
     */
    private val lightGrey = Color(200, 200, 200, 100)

    @Test
    fun labelHoldsItsSettings() {
        val label = EnhancedLabel("Hello")
        assertEquals("Hello", label.text)
        // A new label sits in the top leading corner and uses the factory's default font.
        assertEquals(EnhancedLabel.TOP, label.verticalAlignment)
        assertEquals(EnhancedLabel.LEADING, label.horizontalAlignment)
        assertEquals(CPFontFactory.instance.createDefaultFont(), label.font)

        val font = Font(Font.SERIF, Font.BOLD, 20)
        label.setFont(font)
        label.setForeground(Color.RED)
        label.setInsets(1, 2, 3, 4)
        assertEquals(font, label.font)
        assertEquals(Color.RED, label.foreground)
        assertEquals(listOf(1, 2, 3, 4), listOf(label.insetTop, label.insetLeft, label.insetBottom, label.insetRight))
    }

    @Test
    fun eachRuleChangesOnlyASimilarColour() {
        assertEquals(lightGrey, Off.adjustLabelColor(lightGrey, white))
        assertEquals(Color(128, 128, 128, 100), Brightness.adjustLabelColor(lightGrey, white))
        assertEquals(black, BlackWhite.adjustLabelColor(lightGrey, white))
        assertEquals(white, BlackWhite.adjustLabelColor(Color(30, 30, 30), black))
        // The expected complement mirrors each channel, 255 - 200 = 55, and keeps the alpha.
        assertEquals(Color(55, 55, 55, 100), Complement.adjustLabelColor(lightGrey, white))

        for (rule in listOf(Brightness, BlackWhite, Complement)) {
            // Black on white is already far apart, so every rule returns it unchanged.
            assertEquals(black, rule.adjustLabelColor(black, white), rule.toString())
        }
    }

    @Test
    fun rulesPickTheCandidateFurtherFromTheBackground() {
        // Darkening blue to black would match the background, so it is brightened instead.
        assertEquals(Color(0, 0, 153), Brightness.adjustLabelColor(Color(0, 0, 60), black))
        // The complement of 160 grey, 95, lies closer to a 128 grey background than 160 does.
        val grey = Color(160, 160, 160)
        // 160 is 32 away from 128 and its complement 95 is 33 away, so the original colour is
        // kept.
        assertEquals(grey, Complement.adjustLabelColor(grey, Color(128, 128, 128)))
        // A background at exactly 186 gets black text, one just below it white.
        assertEquals(black, BlackWhite.adjustLabelColor(Color(170, 170, 170), Color(186, 186, 186)))
        assertEquals(white, BlackWhite.adjustLabelColor(Color(170, 170, 170), Color(185, 185, 185)))
    }
}
