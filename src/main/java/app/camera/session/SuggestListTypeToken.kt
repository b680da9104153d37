/*
 * The subclass keeps List<SuggestListTemp> as TypeToken's type argument, which can be read at
 * runtime.
 */
package app.camera.session

import app.typetoken.TypeToken
import com.belvelia.norvabex.domain.model.temp.SuggestListTemp

class SuggestListTypeToken : TypeToken<List<SuggestListTemp>>()
