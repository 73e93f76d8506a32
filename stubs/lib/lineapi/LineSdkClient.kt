// Stand-in for the LINE SDK's API client (no registry serves the LINE SDK): the open-chat client it sends through.
package lineapi

import lineclient.OpenChatClient

class LineSdkClient(@JvmField val openChatClient: OpenChatClient)
