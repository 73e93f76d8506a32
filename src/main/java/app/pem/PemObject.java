package app.pem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A PEM object.
 */
public final class PemObject
{
    /**
     * An empty header list.
     */
    public static final List EMPTY_HEADERS = Collections.unmodifiableList(new ArrayList());

    public String type;
    /**
     * Must not be null when written, since PemWriter calls isEmpty on it.
     */
    public List headers;
    public byte[] content;
}
