/*
 * Reports an uploaded chunk by calling onSuccess, and the nullable Void argument is ignored.
 */
package norvabex.lanvoto

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface

public class UploadChunkSuccessCallback(val listener: LanvoToC2cApiInterface.IUploadChunkListener) :
    Function1<Void?, Unit> {
    override fun invoke(result: Void?) {
        listener.onSuccess();
    }
}
