/*
 * Factory that builds one helper object from the setting view model's dependencies each time
 * invoke runs, choosing the type by the id given at construction. Id 0 builds a LanvoToConnection,
 * 1 a LanvoToUploadViewModel, 2 an UploadStateHolder and 3 a LanvoToSessionState; any other id
 * builds a CustomTabHolder.
 */
package app.solribex;

import androidx.lifecycle.ViewModelKt;

import functions.NoArgFunction;

public final class ViewModelSupplier implements NoArgFunction {
    public final int id;
    public final LanvoToSettingViewModel obj;

    public ViewModelSupplier(LanvoToSettingViewModel lanvoToSettingViewModel, int i) {
        this.id = i;
        this.obj = lanvoToSettingViewModel;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // Each invoke returns a new instance; a caller that needs a single shared object
                // must keep the first result.
                return new LanvoToConnection(this.obj.getLanvoToC2CUseCase());
            case 1:
                LanvoToSettingViewModel lanvoToSettingViewModel2 = this.obj;
                // The upload and session objects receive the setting view model's own
                // viewModelScope, so their coroutines are cancelled when that view model is
                // cleared.
                return new LanvoToUploadViewModel(lanvoToSettingViewModel2.getLanvoToC2CUseCase(), ViewModelKt.getViewModelScope(lanvoToSettingViewModel2), lanvoToSettingViewModel2.getRouter(), lanvoToSettingViewModel2.getResourceResolver());
            case 2:
                LanvoToSettingViewModel lanvoToSettingViewModel3 = this.obj;
                // The remaining-upload count is read from getC2cState() at call time, not at construction.
                return new UploadStateHolder(lanvoToSettingViewModel3.getResourceResolver(), lanvoToSettingViewModel3.getC2cState().getAlbums());
            case 3:
                LanvoToSettingViewModel lanvoToSettingViewModel32 = this.obj;
                return new LanvoToSessionState(lanvoToSettingViewModel32.getLanvoToC2CUseCase(), ViewModelKt.getViewModelScope(lanvoToSettingViewModel32), lanvoToSettingViewModel32.getRouter());
            default:
                return new CustomTabHolder(this.obj.getCustomTabUseCase());
        }
    }
}
