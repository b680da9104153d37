/*
 * Subclassing fixes List<IptcTemp> as the type argument of the generic supertype.
 */
package app.camera.session

import app.typetoken.TypeToken
import com.belvelia.norvabex.domain.model.temp.IptcTemp

class IptcTempListToken : TypeToken<List<IptcTemp>>()
