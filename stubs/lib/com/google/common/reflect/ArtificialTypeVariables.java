// Reaches Guava's Types.newArtificialTypeVariable (package-private in the served Guava): e makes a type variable of the
// declaration with the name and bounds given.
package com.google.common.reflect;

import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class ArtificialTypeVariables {
    private ArtificialTypeVariables() {}

    public static <D extends GenericDeclaration> TypeVariable<D> newArtificialTypeVariable(D declaration, String name, Type[] bounds) {
        return Types.newArtificialTypeVariable(declaration, name, bounds);
    }
}
