package app.realm.model

import app.data.DialogConfig

/** An album's settings as the album screens name them: the stored DialogConfig. */
typealias AlbumSetting = DialogConfig
