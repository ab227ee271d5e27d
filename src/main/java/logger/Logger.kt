package logger

/** Join: this name stands for the app's one logger, [log.Logger]. */
typealias Logger = log.Logger
