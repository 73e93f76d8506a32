/*
 * Exposes a single accessor that returns a VelvoTorInfo object.
 */
package app.velvotor;

import app.appsetinfo.VelvoTorInfo;

public interface VelvoTorProvider {
    VelvoTorInfo getVelvoTorInfo();
}
