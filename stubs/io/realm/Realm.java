// Stand-in for Realm's io.realm.Realm (the native Realm library does not load off-device).
package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-memory Realm: one store per configuration name, kept for the life of the process. A store
 * holds, per model class, the stored objects in insertion order. Queries hand out the stored
 * objects themselves (so a setter called on one inside a transaction changes the store);
 * insertOrUpdate stores a copy and copyFromRealm hands out copies, so the store and the callers'
 * objects never share state.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    final Map<Class<?>, List<RealmObject>> store;
    private boolean closed;

    private Realm(Map<Class<?>, List<RealmObject>> store) {
        this.store = store;
    }

    /**
     * Makes a configuration with the default name the default one. There is no file to place, so
     * the context is not kept.
     */
    public static synchronized void init(Context context) {
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before calling this method.");
        }
        Map<Class<?>, List<RealmObject>> store = STORES.get(defaultConfiguration.name);
        if (store == null) {
            store = new HashMap<>();
            STORES.put(defaultConfiguration.name, store);
        }
        return new Realm(store);
    }

    public void close() {
        closed = true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Runs the transaction under the store's lock, so writers from different threads take turns.
     * If it throws, the rows and their values are put back as they were and the error is rethrown.
     */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (store) {
            Map<Class<?>, List<RealmObject>> rows = new HashMap<>();
            Map<RealmObject, RealmObject> values = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : store.entrySet()) {
                rows.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject object : table.getValue()) {
                    values.put(object, copy(object));
                }
            }
            try {
                transaction.execute(this);
            } catch (Throwable e) {
                store.clear();
                store.putAll(rows);
                for (Map.Entry<RealmObject, RealmObject> value : values.entrySet()) {
                    copyFields(value.getValue(), value.getKey());
                }
                throw e;
            }
        }
    }

    /**
     * Stores a copy of the object: it replaces the stored row with the same @PrimaryKey value, or
     * is added when the model declares no key or no row has it. An object that is already stored
     * is left as it is.
     */
    public void insertOrUpdate(RealmObject object) {
        synchronized (store) {
            List<RealmObject> table = table(object.getClass());
            Field key = primaryKey(object.getClass());
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    return;
                }
                if (key != null && java.util.Objects.equals(valueOf(key, table.get(i)), valueOf(key, object))) {
                    table.set(i, copy(object));
                    return;
                }
            }
            table.add(copy(object));
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (store) {
            table(clazz).clear();
        }
    }

    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        synchronized (store) {
            return copy(realmObject);
        }
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> result = new ArrayList<>();
        synchronized (store) {
            for (E object : realmObjects) {
                result.add(copy(object));
            }
        }
        return result;
    }

    List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = store.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            store.put(clazz, table);
        }
        return table;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    @SuppressWarnings("unchecked")
    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    private static Object valueOf(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E copy(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E result = (E) constructor.newInstance();
            copyFields(object, result);
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("A Realm model needs a no-argument constructor: " + object.getClass(), e);
        }
    }

    /**
     * Copies every persisted field (not static, transient or synthetic) down to RealmObject.
     * Dates, byte arrays, lists and nested models are copied too, not shared.
     */
    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(to, copyValue(field.get(from)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static Object copyValue(Object value) {
        if (value instanceof RealmObject) {
            return copy(value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add(copyValue(item));
            }
            return list;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }
}
