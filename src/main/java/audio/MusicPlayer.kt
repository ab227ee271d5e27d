package audio

/** The theme-music player under the name the guide page's music setup uses. */
typealias MusicPlayer = music.MusicPlayer
