package model

/** One key and value of the app server's key-info config. */
data class RemoteConfigItem(val key: String, val value: String)
