// Stands in for Firebase Realtime Database's CustomClassMapper: b(raw, type) maps a snapshot's raw
// value (maps, lists, String, Long, Double, Boolean) onto a type, models by setters and public fields.
package d.h.d.m.x.y0.q;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import d.h.d.m.DatabaseException;

public final class a_2 {

    private a_2() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T b(Object value, Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (type instanceof WildcardType) {
            return convert(value, ((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            if (List.class.isAssignableFrom(raw)) {
                List<Object> out = new ArrayList<>();
                for (Object o : list(value, type)) {
                    out.add(convert(o, p.getActualTypeArguments()[0]));
                }
                return out;
            }
            // The key type is not checked here; Firebase refuses maps whose key type is not
            // String.
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> out = new HashMap<>();
                for (Map.Entry<String, Object> e : map(value, type).entrySet()) {
                    out.put(e.getKey(), convert(e.getValue(), p.getActualTypeArguments()[1]));
                }
                return out;
            }
            return convert(value, raw);
        }
        if (!(type instanceof Class)) {
            return value;
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class) {
            return value;
        }
        if (c == String.class) {
            if (value instanceof String) {
                return value;
            }
            throw fail(value, c);
        }
        if (c == boolean.class || c == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            throw fail(value, c);
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            if (!(value instanceof Number)) {
                throw fail(value, c);
            }
            Number n = (Number) value;
            if (c == int.class || c == Integer.class) {
                // Only a Long is range-checked; an out-of-range Double is clamped to the int
                // limits by intValue here, where Firebase throws for it as well.
                if (n instanceof Long && (n.longValue() < Integer.MIN_VALUE || n.longValue() > Integer.MAX_VALUE)) {
                    throw new DatabaseException("Numeric value out of 32-bit integer range: " + n);
                }
                return n.intValue();
            }
            if (c == long.class || c == Long.class) {
                return n.longValue();
            }
            if (c == double.class || c == Double.class) {
                return n.doubleValue();
            }
            if (c == float.class || c == Float.class) {
                return n.floatValue();
            }
            throw new DatabaseException("Deserializing values to " + c.getSimpleName() + " is not supported");
        }
        if (c.isEnum()) {
            if (value instanceof String) {
                for (Object constant : c.getEnumConstants()) {
                    if (((Enum<?>) constant).name().equals(value)) {
                        return constant;
                    }
                }
                throw new DatabaseException("Could not find enum value of " + c.getName() + " for value \"" + value + "\"");
            }
            throw fail(value, c);
        }
        if (List.class.isAssignableFrom(c)) {
            return new ArrayList<>(list(value, c));
        }
        if (Map.class.isAssignableFrom(c)) {
            return new HashMap<>(map(value, c));
        }
        return bean(map(value, c), c);
    }

    private static Object bean(Map<String, Object> values, Class<?> c) {
        Object out;
        try {
            out = c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor.");
        }
        Map<String, Method> setters = new HashMap<>();
        // Annotations are not read here, so a setter or field marked Exclude is still set and a
        // PropertyName is ignored, unlike Firebase.
        for (Method m : c.getMethods()) {
            if (m.getName().startsWith("set") && m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers())) {
                setters.put(property(m.getName().substring(3)), m);
            }
        }
        try {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Method setter = setters.get(e.getKey());
                if (setter != null) {
                    setter.invoke(out, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                // A key with no setter or public field is skipped silently here, where Firebase
                // logs a warning unless the class carries IgnoreExtraProperties.
                Field field = field(c, e.getKey());
                if (field != null) {
                    field.set(out, convert(e.getValue(), field.getGenericType()));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not set " + c.getName() + ": " + e);
        }
        return out;
    }

    private static Field field(Class<?> c, String name) {
        try {
            Field f = c.getField(name);
            return Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) ? null : f;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /** The property of an accessor name without its prefix: the leading capitals in lower case. */
    private static String property(String name) {
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value, Type type) {
        if (value instanceof Map) {
            return (Map<String, Object>) value;
        }
        if (value instanceof List) {
            Map<String, Object> out = new HashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    out.put(String.valueOf(i), list.get(i));
                }
            }
            return out;
        }
        throw fail(value, type);
    }

    private static List<?> list(Object value, Type type) {
        if (value instanceof List) {
            return (List<?>) value;
        }
        throw fail(value, type);
    }

    private static DatabaseException fail(Object value, Type type) {
        return new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                + " to " + type.getTypeName());
    }
}
