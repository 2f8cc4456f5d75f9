/*
 * Static reflection helpers: one collects the declared fields of a class and all its superclasses,
 * and two walk the superclass chain to find the class directly below a decoded base class name,
 * stopping at another decoded class name.
 */
package app.reflect;

import app.text2.StringDecoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReflectionHelper {
	public static List<Field> getAllDeclaredFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		Class<?> temp = clazz;
		// The class's own fields come first, then each superclass's up to Object, with private and
		// static fields included.
		while(temp != null) {
			fields.addAll(Arrays.asList(temp.getDeclaredFields()));
			temp = temp.getSuperclass();
		}
		return fields;
	}

	/** Walks up the hierarchy and returns the class whose direct superclass has the decoded base class name. */
	public static Class findBaseSubclass(Class clazz) {
		Class c = null;
		// Returns null when clazz is null or when no class in the chain has the matching
		// superclass.
		while (clazz != null && !clazz.getName().equals(StringDecoder.decode("", ""))) {
			if(clazz.getSuperclass() != null && StringDecoder.decode("", "").equals(clazz.getSuperclass().getName())) {
				c = clazz;
			}
			clazz = clazz.getSuperclass();
		}
		return c;
	}

	/**
	 * Same walk as findBaseSubclass, started from the runtime class of object, which must not be
	 * null.
	 */
	public static Class findBaseSubclassOf(Object object) {
		Class clazz = object.getClass();
		Class c = null;
		while (clazz != null && !clazz.getName().equals(StringDecoder.decode("", ""))) {
			if(clazz.getSuperclass() != null && StringDecoder.decode("", "").equals(clazz.getSuperclass().getName())) {
				c = clazz;
			}
			clazz = clazz.getSuperclass();
		}
		return c;
	}
}
