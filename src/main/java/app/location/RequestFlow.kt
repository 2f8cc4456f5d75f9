package app.location

import app.http.RequestClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import types.TypeToken

/**
 * 以 [itemType] 为元素类型，为该请求创建结果流。
 */
@Suppress("UNCHECKED_CAST")
fun <T> RequestClient.requestFlow(itemType: TypeToken<T>): Flow<T> =
    flow { emit(execute(itemType.type) as T) }.flowOn(Dispatchers.IO)

inline fun <reified T> RequestClient.requestFlow(string: String, string2: String): Flow<T> =
    requestFlow(TypeTokens.of(T::class.java))

/** The request's answer read as [resultType]; the first type names the same answer. */
fun <T, R> requestFlow(string: String, string2: String, type: TypeToken<T>, call: RequestClient, resultType: TypeToken<R>): Flow<R> =
    call.requestFlow(resultType)
