/*
 * Builds a TypeToken for a class by turning it into a Kotlin type and converting that to a Java
 * reflection Type.
 */
package app.location;

import types.TypeToken;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.TypesJVMKt;

public final class TypeTokenUtils {
    public static TypeToken typeTokenOf(Class clazz) {
        Type type = TypesJVMKt.getJavaType(Reflection.typeOf(clazz));
        return new TypeToken(type);
    }
}
