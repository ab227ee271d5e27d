/*
 * Wraps a subscription DAO in one shared instance that is created lazily; once it exists, the DAO
 * passed to later getInstance calls is ignored.
 */
package com.sysalor.googlepay.data.disk

import com.sysalor.googlepay.data.SubscriptionStatus
import dao.SubscriptionDao

class LocalDataSource(val dao: SubscriptionDao) {

    suspend fun insertSubscription(status: SubscriptionStatus) {
        // The table is cleared before inserting, so afterwards only this status is stored.
        dao.deleteAll()
        dao.insert(status)
    }

    suspend fun updateSubscriptions() {
        dao.deleteAll()
        dao.insertAll(null)
    }

    companion object {
        @Volatile
        private var instance: LocalDataSource? = null

        fun getInstance(
            subscriptionStatusDao: SubscriptionDao
        ): LocalDataSource {
            return instance ?: synchronized(this) {
                instance ?: LocalDataSource(subscriptionStatusDao)
                    .also { instance = it }
            }
        }
    }
}
