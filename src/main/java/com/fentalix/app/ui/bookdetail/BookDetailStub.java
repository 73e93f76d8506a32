/*
 * Declares an empty final class whose only member is the default constructor.
 */
package com.fentalix.app.ui.bookdetail;

public final class BookDetailStub {}
