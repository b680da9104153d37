package app.album.settings

/** The FTP router's spelling of the album's FTP preset list screen. */
typealias AlbumFtpPresetSelectedFragment = FtpPresetFragment

/** The hub's spelling of the top screen whose menu button opens the app menu. */
typealias TopMenuFragment = app.camera.TopFragment
