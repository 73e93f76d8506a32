/*
 * Three reader font choices; getEntries returns the Kotlin EnumEntries list built once from
 * values().
 */
package com.fentalix.app.ui.reader;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TextFontType {
  SYSTEM,
  LATO,
  LIBRE;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return $ENTRIES;
  }
}
