/*
 * Each function here passes the class through of() to TypeTokenUtils.typeTokenOf, so every name
 * returns the same token for one class.
 */
package app.location

import types.TypeToken

/** Type tokens of the classes a request's answer is read as (see [TypeTokenUtils]). */
object TypeTokens {
    /**
     * The unchecked cast narrows the returned token to TypeToken<T>. Nothing checks it at run
     * time.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> of(cls: Class<T>): TypeToken<T> = TypeTokenUtils.typeTokenOf(cls) as TypeToken<T>

    @JvmStatic
    fun <T> typeOf(cls: Class<T>): TypeToken<T> = of(cls)

    @JvmStatic
    fun <T> typeTokenOf(cls: Class<T>): TypeToken<T> = of(cls)

    @JvmStatic
    fun <T> create(cls: Class<T>): TypeToken<T> = of(cls)
}

fun <T> typeTokenOf(cls: Class<T>): TypeToken<T> = TypeTokens.of(cls)

fun <T> Class<T>.toTypeToken(): TypeToken<T> = TypeTokens.of(this)

fun <T> resolveType(cls: Class<T>): TypeToken<T> = TypeTokens.of(cls)
