package reflect

/** This package's name for Gson's type token (a subclass captures a generic type). */
typealias GenericType<T> = com.google.gson.reflect.TypeToken<T>
