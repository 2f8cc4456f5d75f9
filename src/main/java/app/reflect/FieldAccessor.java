package app.reflect;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Reads an object's fields by reflection (private ones and those of its superclasses too), so that the ad-detail
 * gatherers can walk an SDK ad object down to the data they report. A missing field, or a null on the way, gives an
 * accessor of null: a chain of reads ends in null.
 */
public class FieldAccessor {
    public final Object target;

    private FieldAccessor(Object target) {
        this.target = target;
    }

    public static FieldAccessor wrap(Object target) {
        return new FieldAccessor(target);
    }

    /** The class of this name, or null when it is not there. */
    public static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Reads the named fields one after the other. */
    public static FieldAccessor followPath(FieldAccessor start, List<String> path) {
        FieldAccessor accessor = start;
        if (path != null) {
            for (String name : path) {
                accessor = accessor.getField(name);
            }
        }
        return accessor;
    }

    /** The field of this name. */
    public FieldAccessor getField(String name) {
        if (target != null) {
            for (Field field : ReflectionHelper.getAllDeclaredFields(target.getClass())) {
                if (field.getName().equals(name)) {
                    return wrap(read(field));
                }
            }
        }
        return wrap(null);
    }

    /** The first field holding an instance of this type; null when there is none. */
    public FieldAccessor findFieldByType(Class type) {
        if (target != null) {
            for (Field field : ReflectionHelper.getAllDeclaredFields(target.getClass())) {
                Object value = read(field);
                if (type.isInstance(value)) {
                    return wrap(value);
                }
            }
        }
        return null;
    }

    /** The target when it is of this type, else null. */
    @SuppressWarnings("unchecked")
    public <T> T as(Class<T> type) {
        return type.isInstance(target) ? (T) target : null;
    }

    public <T> T asType(Class<T> type) {
        return as(type);
    }

    public String asString() {
        return target == null ? null : target.toString();
    }

    private Object read(Field field) {
        try {
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable e) {
            return null;
        }
    }
}
