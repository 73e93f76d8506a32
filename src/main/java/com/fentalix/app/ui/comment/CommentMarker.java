/*
 * Declares an empty final class with no fields or methods.
 */
package com.fentalix.app.ui.comment;

public final class CommentMarker {}
