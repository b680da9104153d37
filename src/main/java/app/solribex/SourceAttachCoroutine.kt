/*
 * Connects a transfer item's two mediators to their sources so the remaining time is recomputed
 * whenever a byte count or a speed changes. The upload mediator listens to the item's uploaded
 * bytes and the view model's queued value. The download mediator listens to downloaded bytes and
 * the uploading value. Each source goes through an ElapsedTimeCalculator in the matching mode.
 */
package app.solribex

import app.album.settings.FunctionDelegateObserver

internal fun attachSources(
    state: LanvoToTransferProgressItem,
    calculator: LanvoToUploadViewModel
) {
    // Sources are removed first because MediatorLiveData.addSource throws when a source is already
    // attached with a different observer, so a second call for the same item would otherwise fail.
    state.uploadProgressMediator.removeSource(state.uploadedBytesLive)
    state.uploadProgressMediator.removeSource(calculator.queuedLiveData)
    state.uploadProgressMediator.addSource(
        state.uploadedBytesLive,
        FunctionDelegateObserver(
            ElapsedTimeCalculator(
                state.uploadProgressMediator,
                calculator,
                state,
                mode = 0
            ),
            5
        )
    )
    state.uploadProgressMediator.addSource(
        calculator.queuedLiveData,
        FunctionDelegateObserver(
            ElapsedTimeCalculator(
                state.uploadProgressMediator,
                calculator,
                state,
                mode = 1
            ),
            5
        )
    )
    state.downloadProgressMediator.removeSource(state.downloadedBytesLive)
    state.downloadProgressMediator.removeSource(calculator.uploadingLiveData)
    state.downloadProgressMediator.addSource(
        state.downloadedBytesLive,
        FunctionDelegateObserver(
            ElapsedTimeCalculator(
                state.downloadProgressMediator,
                calculator,
                state,
                mode = 2
            ),
            5
        )
    )
    state.downloadProgressMediator.addSource(
        calculator.uploadingLiveData,
        FunctionDelegateObserver(
            ElapsedTimeCalculator(
                state.downloadProgressMediator,
                calculator,
                state,
                mode = 3
            ),
            5
        )
    )
}
