/*
 * Resets loading indicators in the camera view model through LiveData posts. Action 0 posts false
 * to errorStateLiveData and, unless busy, to connectionLiveData. Any other action only acts when
 * loadingMore is set: it clears the flag and posts false to connectionLiveData unless busy.
 */
package app.camera;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import functions.NoArgFunction;

public final class TopStateResetter implements NoArgFunction {
    public final int action;
    public final CameraViewModel viewModel;

    public TopStateResetter(CameraViewModel viewModel, int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        CameraViewModel viewModel;
        MutableLiveData data;
        Boolean value;
        switch (action) {
            case 0:
                viewModel = this.viewModel;
                data = viewModel.errorStateLiveData;
                value = Boolean.FALSE;
                // postValue can be called from any thread and delivers on the main thread.
                data.postValue(value);
                // While busy, connectionLiveData keeps its current value.
                if (!viewModel.busy) {
                    viewModel.connectionLiveData.postValue(value);
                }
                return Unit.INSTANCE;
            default:
                viewModel = this.viewModel;
                if (viewModel.loadingMore) {
                    viewModel.loadingMore = false;
                    if (!viewModel.busy) {
                        data = viewModel.connectionLiveData;
                        value = Boolean.FALSE;
                        data.postValue(value);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
