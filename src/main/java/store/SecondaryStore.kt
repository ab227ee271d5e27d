package store

/** Type of CommonUtils.secondary, a field nothing sets or reads. */
class SecondaryStore
