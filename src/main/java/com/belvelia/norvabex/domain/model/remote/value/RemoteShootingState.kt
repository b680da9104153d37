package com.belvelia.norvabex.domain.model.remote.value

/**
 * Where a remote shot stands: none, shooting, shot, waiting for transfer, transferring, done.
 */
enum class RemoteShootingState {
    NON,
    SHOOTING,
    SHOOTING_COMPLETED,
    TRANSFER_WAIT,
    TRANSFER,
    COMPLETED
}
