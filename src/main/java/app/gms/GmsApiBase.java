/*
 * Abstract class with no members of its own; it only implements e_2.
 */
package app.gms;

import com.google.android.gms.common.api.e_2;

public abstract class GmsApiBase implements e_2 {
}
