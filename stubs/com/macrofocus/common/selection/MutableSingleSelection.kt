// Stand-in for the outside com.macrofocus.common library, which no registry here serves: only
// the members that org.jallarex calls.
package com.macrofocus.common.selection

interface MutableSingleSelection<E> {
    var selected: E?

    fun addSingleSelectionListener(listener: SingleSelectionListener<E>)

    fun removeSingleSelectionListener(listener: SingleSelectionListener<E>)
}
