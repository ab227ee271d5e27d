package com.sysalor.ad.exception

/**
 * Thrown when an ad load reports failure, so the load may be retried.
 */
class AdLoadFailException : Exception()
