/*
 * Turns a KClass into a java.lang.Class by reading jClass through ClassBasedDeclarationContainer,
 * then replacing each primitive class with its boxed form via javaObjectType.
 */
@file:JvmName("a_2")

package b.d

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Returns the wrapper class for this class if it is primitive,
 * otherwise the class itself.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.a(): Class<T> = when (val c = (this as ClassBasedDeclarationContainer).jClass) {
    Boolean::class.java -> Boolean::class.javaObjectType
    Char::class.java -> Char::class.javaObjectType
    Byte::class.java -> Byte::class.javaObjectType
    Short::class.java -> Short::class.javaObjectType
    Int::class.java -> Int::class.javaObjectType
    Float::class.java -> Float::class.javaObjectType
    Long::class.java -> Long::class.javaObjectType
    Double::class.java -> Double::class.javaObjectType
    // void has no Kotlin primitive KClass, so it is matched through Void.TYPE and becomes
    // java.lang.Void.
    Void.TYPE -> Void::class.javaObjectType
    else -> c
} as Class<T>
