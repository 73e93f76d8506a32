/*
 * Abstract base with no members; subclasses get the b_2 type through it.
 */
package app.crypto.keys;

import org.spongycastle.crypto.b_2;

public abstract class ParametersBase implements b_2 {
}
