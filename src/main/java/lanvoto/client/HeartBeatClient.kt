package lanvoto.client

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface

/**
 * The listener of one heart beat run.
 */
internal class HeartBeatClient(val listener: LanvoToC2cApiInterface.IStartHeartBeatListener)
