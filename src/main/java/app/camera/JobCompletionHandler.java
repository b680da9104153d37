/*
 * Completion callback for a coroutine Job that takes the job out of one of two view-model
 * collections. The action code chooses which: 0 selects completedSyncItems and any other value
 * selects pendingFtpFiles.
 */
package app.camera;

import functions.OneArgFunction;
import kotlin.Unit;
import kotlinx.coroutines.Job;

public final class JobCompletionHandler implements OneArgFunction {
    public final int action;
    public final CameraViewModel viewModel;
    public final Job job;

    public JobCompletionHandler(CameraViewModel viewModel, Job job, int action) {
        this.action = action;
        this.viewModel = viewModel;
        this.job = job;
    }

    @Override
    public final Object invoke(Object error) {
        switch (this.action) {
            case 0: {
                CameraViewModel model = this.viewModel;
                Job job = this.job;

                // Locks the collection itself so the removal cannot interleave with other code
                // that synchronizes on the same object.
                synchronized (model.completedSyncItems) {
                    model.completedSyncItems.remove(job);
                }
                break;
            }
            default: {
                CameraViewModel model = this.viewModel;
                Job job = this.job;

                synchronized (model.pendingFtpFiles) {
                    model.pendingFtpFiles.remove(job);
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
