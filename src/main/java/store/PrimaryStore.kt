package store

/** Type of CommonUtils.primary, a field nothing sets or reads. */
class PrimaryStore
