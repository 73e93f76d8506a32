// Stand-in for the identity-credentials service interface (internal to play-services-identity-credentials): the remote service a
// credential request is sent to.
package credentials

import android.os.IInterface

interface CredentialService : IInterface
