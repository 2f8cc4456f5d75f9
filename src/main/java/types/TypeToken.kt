package types

import java.lang.reflect.Type

/** The type a request's answer is read as: String (the body as text) or a protobuf message class. */
open class TypeToken<T>(val type: Type)
