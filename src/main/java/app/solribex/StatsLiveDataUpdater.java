/*
 * Callbacks that recompute a derived upload statistic into a MediatorLiveData when a source value
 * changes, reading any other inputs from the upload view model at call time. The id picks the
 * formula. Ids 0, 4, 5 and 6 post the larger of the incoming value and one other live value. Ids
 * 1, 2, 3 and the default post a remaining-size ratio computed through safeDivide. Ids 7 and 8
 * post a formatted size delta. Every branch publishes with postValue, so it may be called off the
 * main thread, and the mediator's value updates asynchronously.
 */
package app.solribex;

import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;
import app.util.collections.AlbumCounter;
import app.util.collections.CollectionUtils;

import functions.OneArgFunction;

public final class StatsLiveDataUpdater implements OneArgFunction {
    public final int id;
    public final LanvoToUploadViewModel obj;
    public final MediatorLiveData liveData;

    public StatsLiveDataUpdater(LanvoToUploadViewModel lanvoToUploadViewModel, MediatorLiveData mediatorLiveData, int i) {
        this.id = i;
        this.obj = lanvoToUploadViewModel;
        this.liveData = mediatorLiveData;
    }

    /**
     * Holds the same fields as the other constructor, with the first two arguments swapped; the id
     * still comes last.
     */
    public StatsLiveDataUpdater(MediatorLiveData mediatorLiveData, LanvoToUploadViewModel lanvoToUploadViewModel, int i) {
        this.id = i;
        this.liveData = mediatorLiveData;
        this.obj = lanvoToUploadViewModel;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        LanvoToUploadViewModel lanvoToUploadViewModel = this.obj;
        MediatorLiveData mediatorLiveData = this.liveData;
        switch (this.id) {
            case 0: {
                // Each id must be wired to a source of the matching type: Double for ids 0, 1 and
                // 3 to 6, Long for 2, 7, 8 and the default. Otherwise the cast throws
                // ClassCastException.
                Double d = (Double) obj;
                Double result;
                // The result is null only when both inputs are null; a single missing input counts
                // as 0. For example, null and 2.5 give max(0.0, 2.5) = 2.5, while -1.0 and null
                // give 0.0.
                if (d == null && lanvoToUploadViewModel.getUploadingLiveData().getValue() == null) {
                    result = null;
                } else {
                    Double current = d != null ? d.doubleValue() : 0.0;
                    Double other = lanvoToUploadViewModel.getUploadingLiveData().getValue();
                    result = CollectionUtils.maxOrNull((Iterable) AlbumCounter.listOf(new Double[]{current, other != null ? other.doubleValue() : 0.0}));
                }
                mediatorLiveData.postValue(result);
                // Returning Unit.INSTANCE satisfies the function contract; the result itself
                // leaves only through postValue.
                return Unit.INSTANCE;
            }
            case 1: {
                Double d = (Double) obj;
                // Remaining is the total size minus the completed amount. For example, total 1000
                // and completed 400 give 600, and safeDivide then receives 600.0 and the incoming
                // value.
                long jTotalSize = lanvoToUploadViewModel.totalSize();
                Long completed = lanvoToUploadViewModel.getCompletedLiveData().getValue();
                Long remaining;
                // With no completed value yet, the numerator passed to safeDivide is null.
                if (completed != null) {
                    remaining = jTotalSize - completed.longValue();
                } else {
                    remaining = null;
                }
                Double dSafeDivide = LanvoToUploadViewModel.safeDivide(remaining != null ? Double.valueOf(remaining.longValue()) : null, d);
                mediatorLiveData.postValue(dSafeDivide);
                return Unit.INSTANCE;
            }
            case 2: {
                // Here the incoming Long is the subtracted amount and the divisor is the current
                // uploading value, the reverse of case 1's roles.
                Long l = (Long) obj;
                long jTotalSize2 = lanvoToUploadViewModel.totalSize();
                Long remaining;
                if (l != null) {
                    remaining = jTotalSize2 - l.longValue();
                } else {
                    remaining = null;
                }
                Double dSafeDivide2 = LanvoToUploadViewModel.safeDivide(remaining != null ? Double.valueOf(remaining.longValue()) : null, lanvoToUploadViewModel.getUploadingLiveData().getValue());
                mediatorLiveData.postValue(dSafeDivide2);
                return Unit.INSTANCE;
            }
            case 3: {
                // Same ratio as case 1, but it subtracts the current failed amount instead of the
                // completed one.
                Double d = (Double) obj;
                long jTotalSize3 = lanvoToUploadViewModel.totalSize();
                Long failed = lanvoToUploadViewModel.getFailedLiveData().getValue();
                Long remaining;
                if (failed != null) {
                    remaining = jTotalSize3 - failed.longValue();
                } else {
                    remaining = null;
                }
                Double dSafeDivide3 = LanvoToUploadViewModel.safeDivide(remaining != null ? Double.valueOf(remaining.longValue()) : null, d);
                mediatorLiveData.postValue(dSafeDivide3);
                return Unit.INSTANCE;
            }
            case 4: {
                Double d = (Double) obj;
                Double result;
                // Same null rule and maximum as case 0, but taken against the failed-or-uploading
                // value.
                if (d == null && lanvoToUploadViewModel.getFailedOrUploading().getValue() == null) {
                    result = null;
                } else {
                    Double current = d != null ? d.doubleValue() : 0.0;
                    Double other = lanvoToUploadViewModel.getFailedOrUploading().getValue();
                    result = CollectionUtils.maxOrNull((Iterable) AlbumCounter.listOf(new Double[]{current, other != null ? other.doubleValue() : 0.0}));
                }
                mediatorLiveData.postValue(result);
                return Unit.INSTANCE;
            }
            case 5: {
                Double d = (Double) obj;
                Double result;
                // The operand order is reversed from case 0, but max is symmetric, so the result
                // is the same for equal inputs.
                if (lanvoToUploadViewModel.getCompletedOrQueued().getValue() == null && d == null) {
                    result = null;
                } else {
                    Double other = lanvoToUploadViewModel.getCompletedOrQueued().getValue();
                    result = CollectionUtils.maxOrNull((Iterable) AlbumCounter.listOf(new Double[]{other != null ? other.doubleValue() : 0.0,
                            d != null ? d.doubleValue() : 0.0}));
                }
                mediatorLiveData.postValue(result);
                return Unit.INSTANCE;
            }
            case 6: {
                Double d = (Double) obj;
                Double result;
                // Same rule as case 5, taken against the queued value.
                if (lanvoToUploadViewModel.getQueuedLiveData().getValue() == null && d == null) {
                    result = null;
                } else {
                    Double other = lanvoToUploadViewModel.getQueuedLiveData().getValue();
                    result = CollectionUtils.maxOrNull((Iterable) AlbumCounter.listOf(new Double[]{other != null ? other.doubleValue() : 0.0,
                            d != null ? d.doubleValue() : 0.0}));
                }
                mediatorLiveData.postValue(result);
                return Unit.INSTANCE;
            }
            case 7: {
                Long l = (Long) obj;
                // The incoming Long fills the first slot and the current failed value the second.
                String strFormatSizeDelta = LanvoToUploadViewModel.formatSizeDelta(lanvoToUploadViewModel, l, lanvoToUploadViewModel.getFailedLiveData().getValue());
                mediatorLiveData.postValue(strFormatSizeDelta);
                return Unit.INSTANCE;
            }
            case 8: {
                Long l = (Long) obj;
                // Case 8 puts the current completed value first and its input second. Whichever of
                // cases 7 and 8 fires, the same two slots are filled, from different triggers.
                String strFormatSizeDelta2 = LanvoToUploadViewModel.formatSizeDelta(lanvoToUploadViewModel, lanvoToUploadViewModel.getCompletedLiveData().getValue(), l);
                mediatorLiveData.postValue(strFormatSizeDelta2);
                return Unit.INSTANCE;
            }
            default: {
                Long l = (Long) obj;
                // Total size minus the incoming Long, divided by the current queued value. For
                // example, total 1000, input 250 and queued 5.0 pass 750.0 and 5.0 to safeDivide.
                long jTotalSize4 = lanvoToUploadViewModel.totalSize();
                Long remaining;
                if (l != null) {
                    remaining = jTotalSize4 - l.longValue();
                } else {
                    remaining = null;
                }
                Double dSafeDivide4 = LanvoToUploadViewModel.safeDivide(remaining != null ? Double.valueOf(remaining.longValue()) : null, lanvoToUploadViewModel.getQueuedLiveData().getValue());
                mediatorLiveData.postValue(dSafeDivide4);
                return Unit.INSTANCE;
            }
        }
    }
}
