/*
 * Abstract d_2 subclass; its one constructor passes false to the superclass.
 */
package app.crypto.keys;

import kn.d_2;

public abstract class XmssMtParameters extends d_2 {
    protected XmssMtParameters() {
        super(false);
    }
}
