// Stand-in for Realm's io.realm.Realm: an object store kept in memory and saved as JSON (Gson) to
// its file on every commit. Stored objects are the app's RealmObject instances themselves, one per
// primary key, so a change to one is seen by every later read.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    static Context applicationContext;
    private static final Gson GSON = new Gson();

    private final File file;
    /** Per stored class, its objects by primary key in the order they were stored. */
    private final Map<Class<?>, Map<Object, RealmObject>> tables = new LinkedHashMap<>();
    private boolean inTransaction;
    /** Raised on each commit, so RealmResults know when to work out their rows again. */
    int version;

    private Realm(File file) {
        this.file = file;
    }

    /** Keeps the context whose files dir holds the Realm files. */
    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** Opens the configured file; one that does not exist yet gives an empty Realm. */
    public static Realm getInstance(RealmConfiguration configuration) {
        Realm realm = new Realm(configuration.file);
        if (realm.file.exists()) {
            realm.read();
        }
        return realm;
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    /** Ends the write and saves the whole Realm to its file. */
    public void commitTransaction() {
        inTransaction = false;
        version++;
        write(file);
    }

    /**
     * Ends the write without saving it. Changes made during it are not undone: the app cancels only
     * after a list removal that failed before changing anything.
     */
    public void cancelTransaction() {
        inTransaction = false;
        version++;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores an unmanaged object graph by primary key (updating the object stored with the key, else
     * adding one), links and lists included, and returns the managed object.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return (E) copyIn(object, new IdentityHashMap<RealmObject, RealmObject>());
    }

    /** An unmanaged deep copy of the object graph, each object copied once. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        return (E) copyOut(object, new IdentityHashMap<RealmObject, RealmObject>());
    }

    public void writeCopyTo(File destination) {
        if (destination.exists()) {
            throw new IllegalArgumentException("File already exists: " + destination.getAbsolutePath());
        }
        write(destination);
    }

    /** Drops the objects held in memory; the committed data stays in the file. */
    public void close() {
        tables.clear();
    }

    Map<Object, RealmObject> table(Class<?> clazz) {
        Map<Object, RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(clazz, table);
        }
        return table;
    }

    private RealmObject copyIn(RealmObject object, Map<RealmObject, RealmObject> copies) {
        if (object == null || object.realm == this) {
            return object;
        }
        RealmObject managed = copies.get(object);
        if (managed != null) {
            return managed;
        }
        Map<Object, RealmObject> table = table(object.getClass());
        Object key = get(primaryKey(object.getClass()), object);
        managed = table.get(key);
        if (managed == null) {
            managed = newInstance(object.getClass());
            managed.realm = this;
            table.put(key, managed);
        }
        copies.put(object, managed);
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                value = copyIn((RealmObject) value, copies);
            } else if (field.getType() == RealmList.class) {
                List<Object> elements = new ArrayList<>();
                if (value != null) {
                    for (Object element : (List<?>) value) {
                        elements.add(copyIn((RealmObject) element, copies));
                    }
                }
                value = managedList(managed, field, elements);
            }
            set(field, managed, value);
        }
        return managed;
    }

    /** The managed list of the owner's field, now holding just the given elements. */
    @SuppressWarnings("unchecked")
    private RealmList<Object> managedList(RealmObject owner, Field field, List<Object> elements) {
        RealmList<Object> list = (RealmList<Object>) get(field, owner);
        if (list == null || list.realm != this) {
            list = new RealmList<>();
            list.realm = this;
        }
        list.clear();
        list.addAll(elements);
        return list;
    }

    private RealmObject copyOut(RealmObject object, Map<RealmObject, RealmObject> copies) {
        if (object == null) {
            return null;
        }
        RealmObject copy = copies.get(object);
        if (copy != null) {
            return copy;
        }
        copy = newInstance(object.getClass());
        copies.put(object, copy);
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmObject) {
                value = copyOut((RealmObject) value, copies);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (List<?>) value) {
                    list.add(copyOut((RealmObject) element, copies));
                }
                value = list;
            }
            set(field, copy, value);
        }
        return copy;
    }

    /** Removes the object from its table, from every list holding it and from every link to it. */
    void delete(RealmObject object) {
        table(object.getClass()).remove(get(primaryKey(object.getClass()), object));
        for (Map<Object, RealmObject> table : tables.values()) {
            for (RealmObject other : table.values()) {
                for (Field field : fields(other.getClass())) {
                    Object value = get(field, other);
                    if (value == object) {
                        set(field, other, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeAll(Collections.singleton(object));
                    }
                }
            }
        }
        object.realm = null;
    }

    /** One JSON array of objects per class; links are saved as primary keys, lists as key arrays. */
    private void write(File destination) {
        JsonObject root = new JsonObject();
        for (Map.Entry<Class<?>, Map<Object, RealmObject>> table : tables.entrySet()) {
            JsonArray rows = new JsonArray();
            for (RealmObject object : table.getValue().values()) {
                JsonObject row = new JsonObject();
                for (Field field : fields(table.getKey())) {
                    Object value = get(field, object);
                    if (value instanceof RealmObject) {
                        value = key((RealmObject) value);
                    } else if (value instanceof RealmList) {
                        List<Object> keys = new ArrayList<>();
                        for (Object element : (List<?>) value) {
                            keys.add(key((RealmObject) element));
                        }
                        value = keys;
                    }
                    row.add(field.getName(), GSON.toJsonTree(value));
                }
                rows.add(row);
            }
            root.add(table.getKey().getName(), rows);
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(destination), StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads what write saved: first every object with its plain values, then links and lists. */
    private void read() {
        JsonObject root;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            root = GSON.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (int pass = 0; pass < 2; pass++) {
            for (Map.Entry<String, JsonElement> rows : root.entrySet()) {
                Class<?> clazz;
                try {
                    clazz = Class.forName(rows.getKey());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                for (JsonElement element : rows.getValue().getAsJsonArray()) {
                    JsonObject row = element.getAsJsonObject();
                    RealmObject object = pass == 0 ? newInstance(clazz) : find(clazz, row.get(primaryKey(clazz).getName()));
                    object.realm = this;
                    for (Field field : fields(clazz)) {
                        JsonElement value = row.get(field.getName());
                        boolean link = RealmObject.class.isAssignableFrom(field.getType());
                        boolean many = field.getType() == RealmList.class;
                        if (pass == 0 && !link && !many) {
                            set(field, object, GSON.fromJson(value, field.getGenericType()));
                        } else if (pass == 1 && link) {
                            set(field, object, find(field.getType(), value));
                        } else if (pass == 1 && many) {
                            Class<?> elementClass = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                            List<Object> elements = new ArrayList<>();
                            for (JsonElement elementKey : value.getAsJsonArray()) {
                                elements.add(find(elementClass, elementKey));
                            }
                            set(field, object, managedList(object, field, elements));
                        }
                    }
                    if (pass == 0) {
                        table(clazz).put(get(primaryKey(clazz), object), object);
                    }
                }
            }
        }
    }

    private RealmObject find(Class<?> clazz, JsonElement key) {
        return table(clazz).get(GSON.fromJson(key, primaryKey(clazz).getType()));
    }

    private static Object key(RealmObject object) {
        return get(primaryKey(object.getClass()), object);
    }

    /** The stored fields of a class: its own fields that are neither static nor transient. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ascending natural order of the field, nulls first; strings compare as text ("10" before "2"). */
    static <E> void sort(List<E> rows, String fieldName) {
        if (rows.isEmpty()) {
            return;
        }
        final Field field = field(rows.get(0).getClass(), fieldName);
        Collections.sort(rows, new Comparator<E>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(E a, E b) {
                Comparable x = (Comparable) get(field, a);
                Comparable y = (Comparable) get(field, b);
                if (x == null || y == null) {
                    return x == y ? 0 : (x == null ? -1 : 1);
                }
                return x.compareTo(y);
            }
        });
    }
}
