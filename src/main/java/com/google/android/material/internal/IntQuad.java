package com.google.android.material.internal;

/**
 * Four ints under one name. The highlight guide keeps its padding in it (HighlightController,
 * HighlightRequestFactory); ErrorHelper's module lookup keeps the local version (a), the remote
 * version (b) and which of them was chosen (c).
 */
public final class IntQuad {
    public int a;
    public int b;
    public int c;
    public int d;

    public IntQuad() {
    }

    public IntQuad(int a, int b, int c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
