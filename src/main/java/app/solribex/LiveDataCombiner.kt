/*
 * Acts as a MediatorLiveData source callback: it merges each incoming value with a value already
 * held by a LanvoToTransferProgressItem and posts the result to output. type selects the merge.
 * Types 0 and 1 average two progress values. Type 2 and any other type format text from a byte
 * count and a progress value. The two constructors differ only in argument order.
 */
package app.solribex

import androidx.lifecycle.MediatorLiveData

class LiveDataCombiner(
    private val viewModel: LanvoToTransferProgressItem,
    private val output: MediatorLiveData<Any>,
    private val type: Int,
) : Function1<Any?, Any> {

    constructor(
        output: MediatorLiveData<Any>,
        viewModel: LanvoToTransferProgressItem,
        type: Int,
    ) : this(viewModel, output, type)

    /**
     * postValue hands each result to the main thread, where rapid updates may be coalesced.
     */
    override fun invoke(value: Any?): Any {
        when (type) {
            0 -> {
                val progress = value as Double?
                val result = if (progress != null || viewModel.downloadProgressMediator.value != null) {
                    val combined = listOf(progress ?: 0.0, viewModel.downloadProgressMediator.value ?: 0.0)
                    combined.average()
                } else null
                output.postValue(result)
                return Unit
            }
            1 -> {
                val progress = value as Double?
                val result = if (progress != null || viewModel.uploadProgressMediator.value != null) {
                    val combined = listOf(progress ?: 0.0, viewModel.uploadProgressMediator.value ?: 0.0)
                    combined.average()
                } else null
                output.postValue(result)
                return Unit
            }
            2 -> {
                val total = value as Double?
                val bytes = viewModel.totalBytesLive.value
                // Posts nothing until totalBytesLive has a value.
                if (bytes != null) {
                    val formatted = LanvoToTransferProgressItem.formatProgressText(bytes, total!!)
                    output.postValue(formatted)
                }
                return Unit
            }
            else -> {
                // Mirrors case 2: the incoming value is the byte size, and the stored percent
                // supplies the second argument.
                val size = value as Long?
                val progress = viewModel.progressPercentLive.value
                if (progress != null) {
                    val formatted = LanvoToTransferProgressItem.formatProgressText(size!!, progress)
                    output.postValue(formatted)
                }
                return Unit
            }
        }
    }
}
