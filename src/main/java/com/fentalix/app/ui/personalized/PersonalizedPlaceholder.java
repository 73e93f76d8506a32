/*
 * Empty class with no members or behavior.
 */
package com.fentalix.app.ui.personalized;

public final class PersonalizedPlaceholder {}
