package app.geometry;

public final class Vector3 {

    public float x;

    public float y;

    public float z;


    /**
     * Creates an identical copy of the specified {@linkplain Vector3}.
     *
     * @param v The instance to copy. May not be null.
     */
    public Vector3(final Vector3 v) {
        x = v.x;
        y = v.y;
        z = v.z;
    }

}
