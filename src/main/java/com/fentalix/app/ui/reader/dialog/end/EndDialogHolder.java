/*
 * Empty final class with no fields or methods.
 */
package com.fentalix.app.ui.reader.dialog.end;

public final class EndDialogHolder {
}
