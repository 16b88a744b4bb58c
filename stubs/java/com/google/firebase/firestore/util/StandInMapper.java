// Stand-in helper for the Firestore and Realtime Database stand-ins (the SDKs' class mappers):
// turns values into stored form (Integer -> Long, Float -> Double, POJO -> Map by its public
// fields and getters, honouring @PropertyName / @Exclude) and stored maps back into POJOs
// (setters first, then fields, no-argument constructor).
package com.google.firebase.firestore.util;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandInMapper {
    private StandInMapper() {}

    /** Values kept as they are (Blob, FieldValue, DocumentReference, Timestamp and the like). */
    private static boolean isLeaf(Object v) {
        // A java.util.Date is stored as it is, so get() returns a Date; the SDK stores it as a
        // Timestamp and get() returns a Timestamp.
        return v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double
                || v instanceof java.util.Date || v instanceof byte[]
                || v.getClass().getName().startsWith("com.google.firebase.");
    }

    /** The stored form of a value: numbers widened, collections copied, POJOs turned into maps. */
    public static Object normalize(Object v) {
        if (v == null || isLeaf(v)) return v;
        // Short and Byte are widened to Long here; the SDK's mapper rejects them and asks for an
        // int, long, float or double.
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Number) return ((Number) v).doubleValue();
        // Characters become one-letter strings; the SDK's mapper throws for a Character and asks
        // for a String instead.
        if (v instanceof Character) return v.toString();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof Map) {
            HashMap<String, Object> out = new HashMap<>();
            // Keys become text through String.valueOf, so key 1 is stored as "1"; the SDK's mapper
            // throws for a map whose keys are not strings.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            return out;
        }
        if (v instanceof Collection) {
            ArrayList<Object> out = new ArrayList<>();
            for (Object o : (Collection<?>) v) out.add(normalize(o));
            return out;
        }
        // Object arrays become lists; the SDK's mapper throws for an array and asks for a List
        // instead.
        if (v instanceof Object[]) {
            ArrayList<Object> out = new ArrayList<>();
            for (Object o : (Object[]) v) out.add(normalize(o));
            return out;
        }
        return pojoToMap(v);
    }

    /** A map or POJO in stored form. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> toMap(Object data) {
        return (Map<String, Object>) normalize(data instanceof Map ? data : pojoToMap(data));
    }

    private static boolean has(AccessibleObject member, String simpleName) {
        for (Annotation a : member.getAnnotations()) {
            if (a.annotationType().getSimpleName().equals(simpleName)) return true;
        }
        return false;
    }

    private static String propertyName(AccessibleObject member, String fallback) {
        for (Annotation a : member.getAnnotations()) {
            if (a.annotationType().getSimpleName().equals("PropertyName")) {
                try {
                    return (String) a.annotationType().getMethod("value").invoke(a);
                } catch (ReflectiveOperationException ignored) {
                }
            }
        }
        return fallback;
    }

    private static String decapitalize(String s) {
        return s.isEmpty() ? s : Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    private static String getterProperty(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.getDeclaringClass() == Object.class
                || m.getReturnType() == void.class || has(m, "Exclude")) return null;
        String n = m.getName();
        if (n.startsWith("get") && n.length() > 3) return propertyName(m, decapitalize(n.substring(3)));
        if (n.startsWith("is") && n.length() > 2 && m.getReturnType() == boolean.class) return propertyName(m, decapitalize(n.substring(2)));
        return null;
    }

    private static Map<String, Object> pojoToMap(Object o) {
        HashMap<String, Object> out = new HashMap<>();
        try {
            for (Method m : o.getClass().getMethods()) {
                String name = getterProperty(m);
                if (name != null && !out.containsKey(name)) out.put(name, normalize(m.invoke(o)));
            }
            for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (!Modifier.isPublic(mod) || Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || has(f, "Exclude")) continue;
                    String name = propertyName(f, f.getName());
                    if (!out.containsKey(name)) out.put(name, normalize(f.get(o)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not serialize object of class " + o.getClass().getName(), e);
        }
        return out;
    }

    /** A deep copy of a stored value, so callers never change the store through what they read. */
    public static Object copy(Object v) {
        if (v instanceof Map) {
            HashMap<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), copy(e.getValue()));
            return out;
        }
        if (v instanceof List) {
            ArrayList<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(copy(o));
            return out;
        }
        return v;
    }

    /** A POJO of the class, filled from the map's entries; entries with no matching member are ignored. */
    public static <T> T toObject(Map<String, Object> data, Class<T> cls) {
        try {
            Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            T obj = ctor.newInstance();
            for (Map.Entry<String, Object> e : data.entrySet()) {
                Method setter = findSetter(cls, e.getKey());
                if (setter != null) {
                    Object value = convert(e.getValue(), setter.getGenericParameterTypes()[0]);
                    if (value != null || !setter.getParameterTypes()[0].isPrimitive()) setter.invoke(obj, value);
                    continue;
                }
                Field field = findField(cls, e.getKey());
                if (field != null) {
                    Object value = convert(e.getValue(), field.getGenericType());
                    if (value != null || !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(obj, value);
                    }
                }
            }
            return obj;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Class " + cls.getName() + " does not define a no-argument constructor.", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of class " + cls.getName(), e);
        }
    }

    private static Method findSetter(Class<?> cls, String key) {
        for (Method m : cls.getMethods()) {
            String n = m.getName();
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1 || !n.startsWith("set") || n.length() < 4 || has(m, "Exclude")) continue;
            if (propertyName(m, decapitalize(n.substring(3))).equals(key)) return m;
        }
        return null;
    }

    private static Field findField(Class<?> cls, String key) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || has(f, "Exclude")) continue;
                if (propertyName(f, f.getName()).equals(key)) return f;
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object v, Type type) {
        if (v == null) return null;
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type instanceof Class ? type : Object.class);
        Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
        if (v instanceof Number) {
            Number n = (Number) v;
            // A long outside the int range wraps silently through intValue(); the SDK's mapper
            // throws when the number does not fit in 32 bits.
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            if (raw == short.class || raw == Short.class) return n.shortValue();
            if (raw == byte.class || raw == Byte.class) return n.byteValue();
        }
        if (raw == boolean.class && v instanceof Boolean) return v;
        if (raw.isEnum() && v instanceof String) return Enum.valueOf((Class<Enum>) raw, (String) v);
        if (v instanceof List && Collection.class.isAssignableFrom(raw)) {
            ArrayList<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(args.length == 1 ? convert(o, args[0]) : copy(o));
            return out;
        }
        if (v instanceof Map && Map.class.isAssignableFrom(raw)) {
            HashMap<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), args.length == 2 ? convert(e.getValue(), args[1]) : copy(e.getValue()));
            return out;
        }
        if (raw.isInstance(v)) return v;
        if (v instanceof Map) return toObject((Map<String, Object>) v, raw);
        throw new RuntimeException("Failed to convert value of type " + v.getClass().getName() + " to " + raw.getName());
    }
}
