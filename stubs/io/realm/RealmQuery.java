// Stand-in for Realm's io.realm.RealmQuery (the native Realm library does not load off-device).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A query over one model class. Conditions and the sort are added to this query itself (the
 * returned query is the same one), and are applied when findAll or findFirst runs. Field names
 * are the models' Java field names, as Realm's column names are.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> equalFields = new ArrayList<>();
    private final List<Object> equalValues = new ArrayList<>();
    private Field sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Case-sensitive, as Realm's equalTo is by default. A null value matches a null field.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        equalFields.add(field(fieldName));
        equalValues.add(value);
        return this;
    }

    /**
     * Nulls come first in ascending order and last in descending order. Rows that compare equal
     * keep their stored order.
     */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = field(fieldName);
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> rows = new ArrayList<>();
        synchronized (realm.store) {
            for (RealmObject row : realm.table(clazz)) {
                if (matches(row)) {
                    rows.add(clazz.cast(row));
                }
            }
            if (sortField != null) {
                Collections.sort(rows, new Comparator<E>() {
                    @Override
                    @SuppressWarnings({"unchecked", "rawtypes"})
                    public int compare(E a, E b) {
                        Comparable x = (Comparable) value(sortField, a);
                        Comparable y = (Comparable) value(sortField, b);
                        int result = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                        return sortOrder == Sort.DESCENDING ? -result : result;
                    }
                });
            }
        }
        return new RealmResults<>(rows);
    }

    public E findFirst() {
        RealmResults<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private boolean matches(RealmObject row) {
        for (int i = 0; i < equalFields.size(); i++) {
            Object value = value(equalFields.get(i), row);
            Object expected = equalValues.get(i);
            if (value == null ? expected != null : !value.equals(expected)) {
                return false;
            }
        }
        return true;
    }

    private Field field(String fieldName) {
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + clazz.getSimpleName());
    }

    private static Object value(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
