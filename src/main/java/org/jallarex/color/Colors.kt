package org.jallarex.color

import java.awt.Color
import kotlin.math.pow
import kotlin.math.sqrt

fun colorOf(red: UByte, green: UByte, blue: UByte, alpha: UByte) = Color(red.toInt(), green.toInt(), blue.toInt(), alpha.toInt())

fun getURed(color: Color) = color.red.toUByte()

fun getUBlue(color: Color) = color.blue.toUByte()

fun getUAlpha(color: Color) = color.alpha.toUByte()

fun getBlack(): Color = Color.BLACK

fun getWhite(): Color = Color.WHITE

/**
 * Distance between two colours in RGB space, scaled so that black to white is 1. Alpha is ignored.
 */
fun diff(a: Color, b: Color): Double {
    val red = (a.red - b.red).toDouble()
    val green = (a.green - b.green).toDouble()
    val blue = (a.blue - b.blue).toDouble()
    // Dividing by 3·255² makes black to white exactly 1; for example, red (255,0,0) against black
    // gives sqrt(1/3), about 0.577.
    return sqrt((red * red + green * green + blue * blue) / (3 * 255.0 * 255.0))
}

/**
 * The HSB brightness, from 0 to 1.
 */
fun brightness(color: Color) = Color.RGBtoHSB(color.red, color.green, color.blue, null)[2].toDouble()

/**
 * The same hue, saturation and alpha with another HSB brightness.
 */
fun replaceBrightness(color: Color, brightness: Double): Color {
    val hsb = Color.RGBtoHSB(color.red, color.green, color.blue, null)
    val rgb = Color.HSBtoRGB(hsb[0], hsb[1], brightness.toFloat())
    // HSBtoRGB always sets alpha to 255, so only the low 24 bits are kept and the original alpha
    // is put back.
    return Color((rgb and 0xFFFFFF) or (color.alpha shl 24), true)
}

/**
 * Relative luminance of the sRGB colour, from 0 for black to 1 for white.
 */
fun luminance(color: Color): Double {
    fun linear(channel: Int): Double {
        val c = channel / 255.0
        // For example, channel 255 gives 1 and channel 0 gives 0.
        return if (c <= 0.03928) c / 12.92 else ((c + 0.055) / 1.055).pow(2.4)
    }
    // The weights sum to 1, so white gives 1.
    return 0.2126 * linear(color.red) + 0.7152 * linear(color.green) + 0.0722 * linear(color.blue)
}

/**
 * Perceived brightness of the weighted channels, from 0 to 255. A grey gives its own channel value.
 */
fun lum(color: Color) = (299 * color.red + 587 * color.green + 114 * color.blue) / 1000.0
