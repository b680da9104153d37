package com.belvelia.norvabex.lanvoto.bean.response

/**
 * The health answer; its body is never read.
 */
class CanConnectToLanvoToResponse
