// Stand-in for the outside com.macrofocus.common library, which no registry here serves: only
// the members that org.jallarex calls.
package com.macrofocus.common.properties

interface MutableProperties<K> : Properties<K> {
    fun <T> createProperty(key: K, value: T): MutableProperty<T>
}
