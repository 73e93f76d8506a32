/*
 * Holds an n_2 and a RequestBody side by side, both final.
 */
package okhttp3;

public final class r_2 {
    public final RequestBody b;

    public final n_2 a;

    public r_2(n_2 a, RequestBody b) {
        this.a = a;
        this.b = b;
    }
}
