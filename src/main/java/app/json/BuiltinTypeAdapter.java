/*
 * Converts parsed JSON values into Java objects by reflection, with one adapter instance per kind
 * of target: arrays, collections, dates, enums, beans, maps, and a pass-through kind that defers
 * to L_2.b. Deserializer asks each instance in turn whether it supports the target class and then
 * calls deserialize. deserialize calls back into Deserializer.deserialize for every element, map
 * value or field, so nested generic types are resolved one level at a time. Serializer reuses the
 * same supports checks and reads kind to choose its own conversion. Any throwable raised while
 * converting, checked reflection errors included, leaves deserialize unwrapped.
 */
package app.json;

import com.google.android.gms.internal.mlkit_vision_face_bundled.L_2;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class BuiltinTypeAdapter implements TypeAdapter {

    /**
     * Selects the behaviour of both methods: 0 array, 1 collection, 2 date, 3 enum, 4 bean, 5 map.
     * Any other value uses L_2.b in supports and returns the input unchanged from deserialize; the
     * constructor accepts any int.
     */
    public final int kind;

    public BuiltinTypeAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean supports(Class clazz) {

        switch (kind) {
            case 0: {
                if (clazz.isArray()) {
                    return true;
                } else {
                    return false;
                }
            }
            case 1: {
                return Collection.class.isAssignableFrom(clazz);
            }
            case 2: {
                return Date.class.isAssignableFrom(clazz);
            }
            case 3: {
                return Enum.class.isAssignableFrom(clazz);
            }
            // Accepts every class, so a bean adapter must come last in any ordered list or it
            // would claim types meant for later adapters.
            case 4: {
                // BEAN
                return true;
            }
            case 5: {
                return Map.class.isAssignableFrom(clazz);
            }
            // Kind 6 and every number outside 0 to 5 land here; the map branch below uses the same
            // L_2.b test to decide whether values are stored without recursion.
            default: {
                return L_2.b(clazz);
            }
        }
    }

    @Override
    public final Object deserialize(Object value, Type type) {

        try {
            switch (kind) {
                case 0: {
                    // ARRAY

                    Object array = null;
                    // Only input whose class is exactly a_2 is converted; anything else, a
                    // subclass included, yields null so Deserializer goes on to the next adapter.
                    if (value.getClass().equals(org.json.alipay.a_2.class)) {
                        org.json.alipay.a_2 jsonArray = (org.json.alipay.a_2) value;

                        if (type instanceof GenericArrayType) {
                            // 不支持泛型数组
                            throw new IllegalArgumentException("Does not support generic array!");
                        } else {
                            // The component may be primitive: for int[] it is int.class,
                            // Array.newInstance builds an int[], and Array.set unboxes each
                            // deserialized Integer.
                            Class componentType = ((Class) type).getComponentType();

                            int length = jsonArray.a();

                            array = Array.newInstance(componentType, length);

                            for (int i = 0; i < length; ++i) {
                                Object item = Deserializer.deserialize(jsonArray.a(i), componentType);
                                Array.set(array, i, item);
                            }
                        }
                    }
                    return array;
                }

                case 1: {
                    // Collection

                    Collection col = null;

                    if (value.getClass().equals(org.json.alipay.a_2.class)) {

                        Type collectionType = type;

                        Class clazz = L_2.a(collectionType);

                        org.json.alipay.a_2 jsonArray = (org.json.alipay.a_2) value;

                        // AbstractCollection is tested by identity first because it is a supertype
                        // of HashSet and would otherwise fall into the HashSet branch. Each later
                        // test asks whether the declared class can hold the candidate, so
                        // Collection and Set give HashSet, SortedSet skips both hash sets and
                        // gives TreeSet, and List gives ArrayList.
                        if (clazz == AbstractCollection.class) {
                            col = new ArrayList();

                        } else if (clazz.isAssignableFrom(HashSet.class)) {
                            col = new HashSet();

                        } else if (clazz.isAssignableFrom(LinkedHashSet.class)) {
                            col = new LinkedHashSet();

                        } else if (clazz.isAssignableFrom(TreeSet.class)) {
                            col = new TreeSet();

                        } else if (clazz.isAssignableFrom(ArrayList.class)) {
                            col = new ArrayList();

                        } else if (clazz.isAssignableFrom(EnumSet.class)) {

                            Type itemType;
                            if (collectionType instanceof ParameterizedType) {
                                itemType = ((ParameterizedType) collectionType).getActualTypeArguments()[0];
                            } else {
                                itemType = Object.class;
                            }
                            // EnumSet has no public constructor, so noneOf builds an empty set for
                            // the element class named by the first type argument.
                            col = EnumSet.noneOf((Class) itemType);

                        } else {
                            try {
                                // Any other class needs an accessible no-argument constructor; a
                                // failure becomes an IllegalArgumentException naming the class.
                                col = (Collection<Object>) clazz.newInstance();

                            } catch (Exception ex) {
                                throw new IllegalArgumentException("create instane error, class " + clazz.getName());
                            }
                        }

                        Type itemType;

                        // The item type comes from the first type argument; a raw collection type
                        // is rejected here, after the instance has already been built.
                        if (collectionType instanceof ParameterizedType) {
                            itemType = ((ParameterizedType) collectionType).getActualTypeArguments()[0];
                        } else {
                            // not support
                            throw new IllegalArgumentException("Does not support the implement for generics.");
                        }

                        for (int i = 0; i < jsonArray.a(); ++i) {
                            Object item = Deserializer.deserialize(jsonArray.a(i), itemType);
                            col.add(item);
                        }

                    }
                    return col;

                }

                // Expects a Long of epoch milliseconds, the form Serializer writes with getTime;
                // any other boxed number fails the cast.
                case 2: {
                    // date

                    return new Date(Long.valueOf((Long) value));
                }
                // Matches by constant name, the form Serializer writes with name(); an unknown
                // name makes Enum.valueOf throw IllegalArgumentException.
                case 3: {
                    // enum

                    return Enum.valueOf((Class) type, value.toString());

                }
                case 4: {
                    // BEAN

                    Object javaBean = null;

                    // Only input whose class is exactly b_2 builds a bean. The target type must be
                    // a plain Class with an accessible no-argument constructor, and the instance
                    // exists before any field is read.
                    if (value.getClass().equals(org.json.alipay.b_2.class)) {
                        org.json.alipay.b_2 jsonObject = (org.json.alipay.b_2) value;


                        Class<?> tempClazz = (Class<?>) type;

                        javaBean = tempClazz.newInstance();


                        corr:
                        while (true) {
                            // Walks from the declared class up through each superclass and stops
                            // at Object, so inherited fields are filled too; subclass fields are
                            // set before those of parents.
                            if (tempClazz.equals(Object.class)) {
                                break corr;
                            }

                            // getDeclaredFields covers private and static fields of this class
                            // only. A field is set only when jsonObject.b returns true for its
                            // name, and its generic type is passed on, so a List<Foo> field gets
                            // Foo items.
                            Field[] fields = tempClazz.getDeclaredFields();
                            if (fields != null && fields.length > 0) {
                                for (Field field : fields) {
                                    String fName = field.getName();
                                    Type fType = field.getGenericType();

                                    if (jsonObject.b(fName)) {
                                        field.setAccessible(true);
                                        field.set(javaBean, Deserializer.deserialize(jsonObject.a(fName), fType));
                                    }
                                }
                            }

                            tempClazz = tempClazz.getSuperclass();
                        }
                    }

                    return javaBean;
                }
                case 5: {
                    // map

                    Map object = null;

                    if (value.getClass().equals(org.json.alipay.b_2.class)) {
                        org.json.alipay.b_2 jsonObject = (org.json.alipay.b_2) value;

                        object = newMap(type);

                        Type componentType;
                        Type keyType;
                        // Both type arguments are required: the first must be exactly String.class
                        // and the second drives value conversion. The map itself is created first,
                        // so a raw Map type fails only after newMap succeeds.
                        if (type instanceof ParameterizedType) {
                            ParameterizedType parameterizedType = (ParameterizedType) type;
                            keyType = parameterizedType.getActualTypeArguments()[0];
                            componentType = parameterizedType.getActualTypeArguments()[1];
                        } else {
                            throw new IllegalArgumentException("Deserialize Map must be Generics!");
                        }

                        // Map key must be String
                        if (String.class == keyType) {
                            Iterator it = jsonObject.a();
                            while (it.hasNext()) {
                                String fName = (String) it.next();

                                // Values whose declared type is a Class passing L_2.b are stored
                                // exactly as a(fName) returns them; all others recurse through
                                // Deserializer with the value type.
                                boolean isBaseType = componentType instanceof Class && L_2.b((Class<?>) componentType);
                                Object object2 = isBaseType ? jsonObject.a(fName) : Deserializer.deserialize(jsonObject.a(fName), componentType);
                                object.put(fName, object2);
                            }
                            return object;
                        } else {
                            throw new IllegalArgumentException("Deserialize Map Key must be String.class");
                        }
                    }

                    return object;
                }

            }

            // Kind 6 and any other kind without a case leave the switch and return the input as
            // given.
            return value;
        } catch (Throwable e) {
            // sneakyThrow never returns; the throw here only tells the compiler this path ends.
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds an empty map for the declared map type by exact identity tests on the Type: Map,
     * SortedMap and ConcurrentMap get HashMap, TreeMap and ConcurrentHashMap. A parameterized type
     * retries with its raw type, so Map<String, Long> gives a HashMap. Any other interface throws,
     * and other classes are created through their no-argument constructor, with errors wrapped as
     * IllegalArgumentException keeping the cause.
     */
    public static Map newMap(Type type) {
        Class clazz;
        if (type == Properties.class) {
            return new Properties();
        } else if (type == Hashtable.class) {
            return new Hashtable();
        } else if (type == IdentityHashMap.class) {
            return new IdentityHashMap();
        } else if (type == SortedMap.class || type == TreeMap.class) {
            return new TreeMap();
        } else if (type == ConcurrentMap.class || type == ConcurrentHashMap.class) {
            return new ConcurrentHashMap();
        } else if (type == Map.class || type == HashMap.class) {
            return new HashMap();
        } else if (type == LinkedHashMap.class) {
            return new LinkedHashMap();
        } else if (type instanceof ParameterizedType) {
            return newMap(((ParameterizedType) type).getRawType());
        } else {
            clazz = (Class) type;
        }

        if (clazz.isInterface()) {
            throw new IllegalArgumentException("unsupport type " + type);
        }

        try {
            return (Map) clazz.newInstance();
        } catch (Exception ex) {
            throw new IllegalArgumentException("unsupport type " + type, ex);
        }
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
