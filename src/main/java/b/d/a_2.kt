@file:JvmName("a_2")

package b.d

import b.d.b.d
import b.f.b_2

/**
 * Returns the wrapper class for this class if it is primitive,
 * otherwise the class itself.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> b_2<T>.a(): Class<T> = when (val c = (this as d<*>).a()) {
    // Boolean::class.java and its siblings name primitive classes here, so each branch swaps one
    // for its boxed class.
    Boolean::class.java -> java.lang.Boolean::class.java
    Char::class.java -> java.lang.Character::class.java
    Byte::class.java -> java.lang.Byte::class.java
    Short::class.java -> java.lang.Short::class.java
    Int::class.java -> java.lang.Integer::class.java
    Float::class.java -> java.lang.Float::class.java
    Long::class.java -> java.lang.Long::class.java
    Double::class.java -> java.lang.Double::class.java
    // void has no Kotlin literal, so Void.TYPE is matched directly.
    Void.TYPE -> java.lang.Void::class.java
    else -> c
} as Class<T>
