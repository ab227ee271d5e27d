/*
 * Loads the stored subscription records on a background coroutine, sends them to the server for
 * verification, and publishes the verified list to observers. The repository, local data source,
 * server functions and remote data source are each created lazily and then reused, using
 * double-checked locking. BillingManager.appContext must be set before fetchSubscriptionStatus
 * runs.
 */
package com.sysalor.googlepay.data

import androidx.lifecycle.MutableLiveData
import billing.BillingManager
import com.sysalor.googlepay.data.disk.LocalDataSource
import com.sysalor.googlepay.data.disk.db.SubscriptionDatabase
import com.sysalor.googlepay.data.net.server.ServerFunctionsImpl
import com.sysalor.googlepay.data.net.server.ServerFunctions
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import remote.RemoteDataSource

class SubscriptionRepository {

    /**
     * Observers only ever receive non-empty lists, so an empty server answer leaves the previous
     * value in place.
     */
    val statuses = MutableLiveData<List<SubscriptionStatus>>()

    fun fetchSubscriptionStatus() {
        GlobalScope.launch {
            val localDataSource = LocalDataSource.getInstance(SubscriptionDatabase.getInstance(BillingManager.appContext.applicationContext).subscriptionDao)
            val all = localDataSource.dao.getAll()

            // Shared server functions and remote data source singletons
            val serverFunctions = ServerFunctions.ServerConstants.instance ?: synchronized(ServerFunctions.ServerConstants.INSTANCE) {
                ServerFunctions.ServerConstants.instance ?: ServerFunctionsImpl()
                    .also { ServerFunctions.ServerConstants.instance = it }
            }
            // The call below goes through this instance's own serverFunctions, so an instance
            // created earlier keeps whatever it was first given.
            val remoteDataSource = RemoteDataSource.instance ?: synchronized(RemoteDataSource) {
                RemoteDataSource.instance ?: RemoteDataSource(serverFunctions)
                    .also { RemoteDataSource.instance = it }
            }
            val result = remoteDataSource.serverFunctions.fetchSubscriptionStatus(all)
            if (result.isNotEmpty()) {
                // postValue rather than setValue, because this runs on a GlobalScope worker thread
                // and not on the main thread.
                statuses.postValue(result)
            }
        }
    }

    companion object {
        @Volatile
        private var instance: SubscriptionRepository? = null

        fun getInstance(
        ): SubscriptionRepository {
            return instance ?: synchronized(this) {
                instance ?: SubscriptionRepository()
                    .also { instance = it }
            }
        }
    }
}
