/*
 * Mutable spacing values handed to CarouselItemDecoration by build(); both constructors leave
 * every field at zero, and the int argument is ignored.
 */
package app.ui.adapter;

public final class SpacingBuilder {
    public int top;
    public int gap;
    public int left;
    public int bottom;
    public int right;
    public int count;

    public SpacingBuilder() {
    }

    public final CarouselItemDecoration build() {
        return new CarouselItemDecoration(this);
    }

    public SpacingBuilder(int ignored) {
    }
}
