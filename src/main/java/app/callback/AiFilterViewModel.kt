/*
 * Holds the category provider that the fragment, click listener and drag callback read.
 */
package app.callback

import androidx.lifecycle.ViewModel
import app.camera.session.ItemCategoryProvider

class AiFilterViewModel(
    val aiFilterSettingUseCase: ItemCategoryProvider,
) : ViewModel()
