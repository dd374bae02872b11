// Stand-in for the platform's query filter, tested on in-memory rows; and/or change this filter.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.function.Predicate;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private Predicate<DynamicObject> predicate;

    public QFilter(String property, String cp, Object value) {
        String[] path = property.split("\\.");
        predicate = row -> matches(row, path, 0, cp, value);
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter and(QFilter filter) {
        predicate = predicate.and(filter::test);
        return this;
    }

    public QFilter or(QFilter filter) {
        predicate = predicate.or(filter::test);
        return this;
    }

    public boolean test(DynamicObject row) {
        return predicate.test(row);
    }

    // A path through an entry collection matches when any entry matches; a reference compares by id.
    private static boolean matches(Object value, String[] path, int index, String cp, Object expected) {
        if (value instanceof Collection) {
            return ((Collection<?>) value).stream().anyMatch(item -> matches(item, path, index, cp, expected));
        }
        if (value instanceof Map) {
            Object field = ((Map<?, ?>) value).get(index < path.length ? path[index] : "id");
            return index < path.length ? matches(field, path, index + 1, cp, expected) : compare(field, cp, expected);
        }
        return index == path.length && compare(value, cp, expected);
    }

    @SuppressWarnings("unchecked")
    private static boolean compare(Object actual, String cp, Object expected) {
        if ("in".equals(cp)) {
            Collection<?> values = expected instanceof Collection ? (Collection<?>) expected
                    : Collections.singleton(expected);
            return values.stream().anyMatch(item -> compare(actual, "=", item));
        }
        int order;
        if (actual instanceof Number && expected instanceof Number) {
            order = new BigDecimal(actual.toString()).compareTo(new BigDecimal(expected.toString()));
        } else if (actual instanceof Comparable && expected != null && actual.getClass() == expected.getClass()) {
            order = ((Comparable<Object>) actual).compareTo(expected);
        } else {
            // A null field passes a != filter here, while SQL, which the platform's filter runs
            // as, matches no NULL with <>.
            return "!=".equals(cp);
        }
        // Each operator other than =, != and >= is tested as <= here, so > and < also keep equal
        // values, and like is not matched as a pattern.
        return "=".equals(cp) ? order == 0 : "!=".equals(cp) ? order != 0 : ">=".equals(cp) ? order >= 0 : order <= 0;
    }
}
