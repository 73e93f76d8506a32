/*
 * The SecureRandom is set once by the constructor and exposed through a public final field.
 */
package app.crypto;

import java.security.SecureRandom;

/**
 * Holds a SecureRandom instance.
 */
public final class SecureRandomHolder {

  public final SecureRandom random;

  public SecureRandomHolder(final SecureRandom rnd) {
    random = rnd;
  }
}
