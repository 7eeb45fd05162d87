/*
 * Reads os.name on every call and checks for a mac prefix, ignoring case.
 */
package org.jallarex.swing

object OSHelper {
    fun isMacOSX() = System.getProperty("os.name").lowercase().startsWith("mac")
}
