// Stand-in for the Block Store restore-credential service interface (internal to play-services-auth-blockstore): the remote
// service a restore-credential request is sent to.
package blockstore

import android.os.IInterface

interface RestoreCredentialService : IInterface
