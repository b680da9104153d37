package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * The screens' view model factory: the activity component hands it one provider per view model
 * class, and each create asks the provider of the requested class (or of a registered subclass
 * of it) for the instance.
 */
class ViewModelFactory(private val creators: Map<*, *>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key as Class<*>) }?.value
            ?: throw IllegalArgumentException("unknown model class $modelClass")
        @Suppress("UNCHECKED_CAST")
        return (creator as Provider<*>).get() as T
    }
}
