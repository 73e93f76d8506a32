// Stand-in for Guava's type variable key (TypeResolver.TypeVariableKey, package-private in the served Guava): a type variable
// compared by its declaration and name.
package com.google.common.reflect;

import java.lang.reflect.TypeVariable;

public final class g_2 {
    private final TypeVariable<?> variable;

    public g_2(TypeVariable<?> variable) {
        this.variable = variable;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof g_2)) {
            return false;
        }
        TypeVariable<?> that = ((g_2) other).variable;
        return variable.getGenericDeclaration().equals(that.getGenericDeclaration()) && variable.getName().equals(that.getName());
    }

    @Override
    public int hashCode() {
        return 31 * variable.getGenericDeclaration().hashCode() + variable.getName().hashCode();
    }
}
