package app.common.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Field walking by reflection. */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /** Visits one field; returning true stops the scan. */
    public interface FieldVisitor {
        boolean visit(Object o, Field field);
    }

    private static List<Field> fields(final Class<?> type, final boolean inherited) {
        final List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = inherited ? c.getSuperclass() : null) {
            for (final Field f : c.getDeclaredFields()) {
                list.add(f);
            }
        }
        return list;
    }

    /**
     * Hands the fields of type to the visitor, its own ones and, with inherited, those of its superclasses; the
     * object passed is null for static fields.
     *
     * @param staticOnly only the static fields
     */
    public static void scanFields(final boolean staticOnly, final Class<?> type, final boolean inherited,
            final FieldVisitor visitor) {
        for (final Field f : fields(type, inherited)) {
            if (staticOnly && !Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            if (visitor.visit(null, f)) {
                return;
            }
        }
    }

    /**
     * Describes an object as "Class{name=value, ...}".
     *
     * @param withStatic include static fields
     * @param inherited include the fields of superclasses
     * @param exclude names to leave out, or null
     */
    public static String dump(final boolean withStatic, final Object o, final boolean inherited,
            final List<String> exclude) {
        if (o == null) {
            return "null";
        }
        final StringBuilder b = new StringBuilder(o.getClass().getSimpleName()).append('{');
        String sep = "";
        for (final Field f : fields(o.getClass(), inherited)) {
            final boolean isStatic = Modifier.isStatic(f.getModifiers());
            if ((isStatic && !withStatic) || f.isSynthetic() || (exclude != null && exclude.contains(f.getName()))) {
                continue;
            }
            try {
                f.setAccessible(true);
                b.append(sep).append(f.getName()).append('=').append(f.get(isStatic ? null : o));
            } catch (final Exception e) {
                b.append(sep).append(f.getName()).append("=?");
            }
            sep = ", ";
        }
        return b.append('}').toString();
    }
}
