// Reaches Guava's Types.NativeTypeVariableEquals.NATIVE_TYPE_VARIABLE_ONLY (package-private in the served Guava): a is true when
// only the platform's own type variables equal each other.
package com.google.common.reflect;

public final class NativeTypeVariableFlag {
    private NativeTypeVariableFlag() {}

    public static final boolean nativeTypeVariableOnly = Types.NativeTypeVariableEquals.NATIVE_TYPE_VARIABLE_ONLY;
}
