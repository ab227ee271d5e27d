package remote

import com.sysalor.googlepay.data.net.server.ServerFunctions

/** The server side of the googlepay subscription data: the functions that ask the payment server. */
class RemoteDataSource(val serverFunctions: ServerFunctions) {
    companion object {
        @Volatile
        var instance: RemoteDataSource? = null
    }
}
