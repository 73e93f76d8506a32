/*
 * Declares an empty interface with no methods or constants.
 */
package com.fentalix.app.ui.bookdetail;

public interface BookDetailListener {}
