// Stand-in: Play Core's HSDP service interface (the HSDP library is not served); it only marks the binder's service.
package hsdp

import android.os.IInterface

interface IHsdpService : IInterface
