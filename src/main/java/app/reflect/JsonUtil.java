package app.reflect;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.internal.Util;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collections;
import java.util.Set;

/** The helpers that the JSON adapters and the type classes of this package call (Moshi's internal Util, and its type canonicalizing over this package's classes). */
public final class JsonUtil {

    public static final Set<Annotation> NO_ANNOTATIONS = Collections.emptySet();
    public static final Set<Annotation> noAnnotations = NO_ANNOTATIONS;
    public static final Set<Annotation> typeSet = NO_ANNOTATIONS;
    public static final Type[] EMPTY_TYPE_ARRAY = new Type[0];
    public static final Class<?> DEFAULT_CONSTRUCTOR_MARKER = Util.DEFAULT_CONSTRUCTOR_MARKER;
    public static final Class<?> defaultConstructorMarker = DEFAULT_CONSTRUCTOR_MARKER;
    public static final Class<?> markerClass = DEFAULT_CONSTRUCTOR_MARKER;

    private JsonUtil() {
    }

    public static JsonDataException unexpectedNull(String propertyName, String jsonName, JsonReader reader) {
        return Util.unexpectedNull(propertyName, jsonName, reader);
    }

    public static JsonDataException missingProperty(String propertyName, String jsonName, JsonReader reader) {
        return Util.missingProperty(propertyName, jsonName, reader);
    }

    public static Type canonicalize(Type type) {
        if (type instanceof Class) {
            Class<?> c = (Class<?>) type;
            return c.isArray() ? new GenericArrayTypeImpl(canonicalize(c.getComponentType())) : c;
        } else if (type instanceof ParameterizedType) {
            if (type instanceof ParameterizedTypeImpl) return type;
            ParameterizedType p = (ParameterizedType) type;
            return new ParameterizedTypeImpl(p.getOwnerType(), p.getRawType(), p.getActualTypeArguments());
        } else if (type instanceof GenericArrayType) {
            if (type instanceof GenericArrayTypeImpl) return type;
            return new GenericArrayTypeImpl(((GenericArrayType) type).getGenericComponentType());
        } else if (type instanceof WildcardType) {
            if (type instanceof WildcardTypeImpl) return type;
            WildcardType w = (WildcardType) type;
            return new WildcardTypeImpl(w.getUpperBounds(), w.getLowerBounds());
        }
        return type;
    }

    public static void checkNotPrimitive(Type type) {
        if ((type instanceof Class) && ((Class<?>) type).isPrimitive()) {
            throw new IllegalArgumentException("Unexpected primitive " + type + ". Use the boxed type.");
        }
    }

    public static String typeToString(Type type) {
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }
}
