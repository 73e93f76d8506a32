// Stand-in: a Play Billing internal value type that a hub branch reads through zzM() (the served billing 7.1.1 has an
// unrelated class under this shrunk name): it holds one value and hands it back.
package playbilling;

public final class zzji {
    private final Object value;

    public zzji(Object value) {
        this.value = value;
    }

    public Object zzM() {
        return value;
    }
}
