/*
 * Holds a label's display settings, such as text, font, colors, insets, alignment, rendering mode
 * and effect, as named entries in one property store, with each Kotlin property delegating to its
 * entry. Because every entry is created from `properties` during initialization, the store must be
 * set up before any of them. Nested sealed classes list the rendering modes and effects. They also
 * provide contrast strategies that replace a foreground color only when it is too close to the
 * background. The no-argument constructor changes the default vertical alignment, and the text
 * constructor runs it first.
 */
package org.jallarex.labeling

import com.macrofocus.common.properties.MutableProperties
import com.macrofocus.common.properties.MutableProperty
import com.macrofocus.common.properties.Properties
import com.macrofocus.common.properties.SimpleProperties
import java.awt.Color
import java.awt.Font
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.jallarex.color.brightness
import org.jallarex.color.colorOf
import org.jallarex.color.diff
import org.jallarex.color.getBlack
import org.jallarex.color.getUAlpha
import org.jallarex.color.getUBlue
import org.jallarex.color.getURed
import org.jallarex.color.getWhite
import org.jallarex.color.lum
import org.jallarex.color.luminance
import org.jallarex.color.replaceBrightness
import org.jallarex.font.CPFontFactory

open class EnhancedLabel {
    /**
     * Plain field kept outside the property store, so it has no named entry in `properties`.
     */
    var isOpaque = false

    /**
     * Initializers run in declaration order, so this store must come before every createProperty
     * call below. The delegates keep the property objects made from the store present at
     * construction, and assigning a new store later does not move them.
     */
    var properties: MutableProperties<String> = SimpleProperties()

    private val renderingProperty = properties.createProperty<Rendering>("rendering", Rendering.Clip)
    var rendering: Rendering by renderingProperty

    private val justifiedProperty = properties.createProperty("justified", false)
    var isJustified by justifiedProperty

    private val effectProperty = properties.createProperty<Effect>("effect", Effect.Plain)
    var effect: Effect by effectProperty

    private val effectOpacityProperty = properties.createProperty("effectOpacity", 0.43137255f)
    var effectOpacity: Float by effectOpacityProperty

    /**
     * Null is the default, so reading this gives null until a count is set.
     */
    private val minimumCharactersToDisplayProperty = properties.createProperty<Int?>("minimumCharactersToDisplay", null)
    var minimumCharactersToDisplay by minimumCharactersToDisplayProperty

    private val angleProperty = properties.createProperty("angle", 0.0)
    var angle by angleProperty

    private val desiredWidthProperty = properties.createProperty("desiredWidth", Integer.MAX_VALUE)
    var desiredWidth by desiredWidthProperty

    private val desiredHeightProperty = properties.createProperty("desiredHeight", Integer.MAX_VALUE)
    var desiredHeight by desiredHeightProperty

    private val textProperty = properties.createProperty<String?>("text", null)
    var text by textProperty

    private val htmlProperty = properties.createProperty("html", false)
    var isHTML by htmlProperty

    private val fontProperty = properties.createProperty<Font?>("font", CPFontFactory.instance.createDefaultFont())
    /**
     * Read-only here, so the font is changed only through setFont, which takes a non-null Font.
     */
    val font by fontProperty

    fun setFont(font: Font) {
        fontProperty.setValue(font)
    }

    /**
     * CENTER is only the store default; the no-argument constructor replaces it with TOP.
     */
    private val verticalAlignmentProperty = properties.createProperty("verticalAlignment", CENTER)
    var verticalAlignment by verticalAlignmentProperty

    private val horizontalAlignmentProperty = properties.createProperty("horizontalAlignment", LEADING)
    var horizontalAlignment by horizontalAlignmentProperty

    private val widthProperty = properties.createProperty<Int?>("width", null)
    val width by widthProperty

    private val heightProperty = properties.createProperty<Int?>("height", null)
    val height by heightProperty

    private val insetTopProperty = properties.createProperty("insetTop", 0)
    private val insetLeftProperty = properties.createProperty("insetLeft", 0)
    private val insetBottomProperty = properties.createProperty("insetBottom", 0)
    private val insetRightProperty = properties.createProperty("insetRight", 0)

    var insetTop by insetTopProperty
    var insetLeft by insetLeftProperty
    var insetBottom by insetBottomProperty
    var insetRight by insetRightProperty

    private val backgroundProperty = properties.createProperty<Color?>("background", null)
    var background by backgroundProperty

    private val foregroundProperty = properties.createProperty<Color?>("foreground", null)
    /**
     * Starts as null and is written only through setForeground, which accepts a non-null Color.
     */
    val foreground by foregroundProperty

    fun setForeground(foreground: Color) {
        foregroundProperty.setValue(foreground)
    }

    private val enabledProperty = properties.createProperty("enabled", true)
    val isEnabled by enabledProperty

    private val nameProperty = properties.createProperty<String?>("name", null)
    /**
     * Open, so subclasses can override the name while it still defaults to the stored entry.
     */
    open var name by nameProperty

    /**
     * Returns the same store object, typed as the read-only Properties view, not a copy.
     */
    fun getProperties_2(): Properties<String> = properties

    /**
     * Writes the four insets one at a time, in the order top, left, bottom, right.
     */
    fun setInsets(top: Int, left: Int, bottom: Int, right: Int) {
        insetTopProperty.setValue(top)
        insetLeftProperty.setValue(left)
        insetBottomProperty.setValue(bottom)
        insetRightProperty.setValue(right)
    }

    sealed class Rendering {
        object Truncate : Rendering()
        object Clip : Rendering()
        object WordWrap : Rendering()
    }

    sealed class Effect {
        object Plain : Effect()
        object Shadow : Effect()
        object Glow : Effect()
        object Outline : Effect()
        object Emphasize : Effect()
    }

    sealed class ContrastEnhancement {
        abstract fun adjustLabelColor(foreground: Color, background: Color): Color

        object Off : ContrastEnhancement() {
            override fun adjustLabelColor(foreground: Color, background: Color) = foreground
        }

        /**
         * When the colors are too close, tries shifting the foreground brightness up and down by
         * the shortfall below the threshold, clamped to 0..1. For example, a diff of 0.2 with a
         * brightness of 0.9 gives candidates of 1.0 and 0.6.
         */
        object Brightness : ContrastEnhancement() {
            override fun adjustLabelColor(foreground: Color, background: Color): Color {
                val foregroundDiff = diff(foreground, background)
                return if (foregroundDiff <= COLOR_SIMILARITY_THRESHOLD) {
                    val originalForegroundBrightness = brightness(foreground)

                    val adjustedForegroundIncreased = replaceBrightness(foreground, min(1.0, originalForegroundBrightness + (COLOR_SIMILARITY_THRESHOLD - foregroundDiff)))
                    val adjustedForegroundDecreased = replaceBrightness(foreground, max(0.0, originalForegroundBrightness - (COLOR_SIMILARITY_THRESHOLD - foregroundDiff)))

                    val backgroundLuminance = luminance(background)
                    val adjustedForegroundIncreasedDiff = abs(luminance(adjustedForegroundIncreased) - backgroundLuminance)
                    val adjustedForegroundDecreasedDiff = abs(luminance(adjustedForegroundDecreased) - backgroundLuminance)

                    // Keeps the candidate whose luminance lies farther from the background; on a
                    // tie, the darker candidate wins.
                    if (adjustedForegroundIncreasedDiff > adjustedForegroundDecreasedDiff) {
                        adjustedForegroundIncreased
                    } else {
                        adjustedForegroundDecreased
                    }
                } else {
                    foreground
                }
            }
        }

        /**
         * When the colors are too close, discards the foreground and returns black or white,
         * chosen only by the background's lum value.
         */
        object BlackWhite : ContrastEnhancement() {
            override fun adjustLabelColor(foreground: Color, background: Color): Color {
                val foregroundDiff = diff(foreground, background)
                return if (foregroundDiff <= COLOR_SIMILARITY_THRESHOLD) {
                    val backgroundLum = lum(background)
                    if (backgroundLum >= 186)
                        getBlack()
                    else
                        getWhite()
                } else {
                    foreground
                }
            }

            /**
             * Gives this strategy the display name "Black&White" instead of the object's default
             * string.
             */
            override fun toString() = "Black&White"

        }

        /**
         * When the colors are too close, builds the channel-wise inverse of the foreground but
         * keeps its alpha.
         */
        object Complement : ContrastEnhancement() {
            override fun adjustLabelColor(foreground: Color, background: Color): Color {
                val foregroundDiff = diff(foreground, background)
                return if (foregroundDiff <= COLOR_SIMILARITY_THRESHOLD) {
                    val alpha = getUAlpha(foreground)
                    var red = getURed(foreground)
                    var green = foreground.green.toUByte()
                    var blue = getUBlue(foreground)
                    // Inverting an unsigned byte yields 255 minus the value, so a red of 200
                    // becomes 55.
                    red = red.inv()
                    green = green.inv()
                    blue = blue.inv()
                    val foregroundComplement = colorOf(red, green, blue, alpha)

                    val backgroundLuminance = luminance(background)
                    val foregroundLuminanceDiff = abs(luminance(foreground) - backgroundLuminance)
                    val complementLuminanceDiff = abs(luminance(foregroundComplement) - backgroundLuminance)

                    // Keeps the original only if its luminance gap to the background is strictly
                    // larger; on a tie, the complement is used.
                    if (foregroundLuminanceDiff > complementLuminanceDiff) {
                        foreground
                    } else {
                        foregroundComplement
                    }
                } else {
                    foreground
                }
            }
        }

        companion object {
            /**
             * A diff at or below this value counts as too similar and triggers an adjustment in
             * every strategy except Off.
             */
            const val COLOR_SIMILARITY_THRESHOLD = 0.5F
        }
    }

    companion object {
        /**
         * CENTER and HORIZONTAL share the value 0, so a stored int alone does not tell which of
         * these was meant.
         */
        const val CENTER = 0
        const val TOP = 1
        const val LEFT = 2
        const val BOTTOM = 3
        const val RIGHT = 4

        const val HORIZONTAL = 0
        const val VERTICAL = 1

        const val LEADING = 10
        const val TRAILING = 11

        const val NEXT = 12
    }

    /**
     * Runs for both constructors, since the text constructor delegates here before assigning text.
     */
    constructor() {
        verticalAlignment = TOP
    }

    constructor(text: String?) : this() {
        this.text = text
    }
}
