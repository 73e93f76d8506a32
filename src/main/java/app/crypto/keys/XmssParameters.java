/*
 * Abstract d_2 subclass whose only constructor calls super(false) and adds nothing.
 */
package app.crypto.keys;

import kn.d_2;

public abstract class XmssParameters extends d_2 {
    protected XmssParameters() {
        super(false);
    }
}
