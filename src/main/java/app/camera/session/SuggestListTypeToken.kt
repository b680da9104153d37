package app.camera.session

import G3.a_2
import com.belvelia.norvabex.domain.model.temp.SuggestListTemp

/**
 * As a subclass, it keeps List<SuggestListTemp> in its generic superclass, where it can be read at
 * runtime despite erasure.
 */
class SuggestListTypeToken : a_2<List<SuggestListTemp>>()
