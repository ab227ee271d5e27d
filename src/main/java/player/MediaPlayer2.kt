package player

/** The theme-music player under the name the chat page uses. */
typealias MediaPlayer2 = music.MusicPlayer
