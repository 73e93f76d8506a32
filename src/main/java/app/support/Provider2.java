/*
 * Exposes a text style, a list of children and a hidden flag.
 */
package app.support;

import styles.TextStyle;
import java.util.List;

public interface Provider2 {
    TextStyle getTextStyle();

    List getChildren();

    boolean isHidden();
}
