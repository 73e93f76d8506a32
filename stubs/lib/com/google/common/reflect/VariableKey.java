// Stand-in for Guava's type variable key (TypeResolver.TypeVariableKey, package-private in the served Guava): a type variable
// compared by its declaration and name.
package com.google.common.reflect;

import java.lang.reflect.TypeVariable;

public final class VariableKey {
    private final TypeVariable<?> variable;

    public VariableKey(TypeVariable<?> variable) {
        this.variable = variable;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof VariableKey)) {
            return false;
        }
        TypeVariable<?> that = ((VariableKey) other).variable;
        return variable.getGenericDeclaration().equals(that.getGenericDeclaration()) && variable.getName().equals(that.getName());
    }

    @Override
    public int hashCode() {
        return 31 * variable.getGenericDeclaration().hashCode() + variable.getName().hashCode();
    }
}
