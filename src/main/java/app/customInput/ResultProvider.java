package app.customInput;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.session.CustomInputSettingUseCase;
import app.camera.session.FilterCategoryHelper;
import app.camera.session.FtpUploader;
import app.camera.session.ImageController;
import app.camera.session.IptcExporter;
import app.ftp.settings.FtpSettingRouter;
import app.ftp.settings.FtpSettingViewModel;
import app.gallery.ui.GalleryFilterViewModel;
import app.realm.store.FtpSettingRepository;
import app.realm.store.SuggestListRepository;
import app.resources.ResourceResolver;

import javax.inject.Provider;

/**
 * Provider of the activity component that builds a new view model on every get(), chosen by kind:
 * 0 the custom input view model, 1 the FTP setting view model, 2 the gallery filter view model.
 * Each argument is read from the provider in the same position.
 */
public final class ResultProvider implements Provider {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final int kind;

    public ResultProvider(Provider first, Provider second, Provider third, Provider fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new CustomInputViewModel((SuggestListRepository) first.get(), (CustomInputSettingUseCase) second.get(), (NavigationRouter) third.get(), (IptcExporter) fourth.get());
            case 1:
                return new FtpSettingViewModel((FtpSettingRepository) first.get(), (FtpSettingRouter) second.get(), (FtpUploader) third.get(), (ResourceResolver) fourth.get());
            default:
                // The activity is the one the fourth provider holds, not a new one.
                return new GalleryFilterViewModel((ImageController) first.get(), (FilterCategoryHelper) second.get(), (ResourceResolver) third.get(), (AppCompatActivity) ((app.callback.ProviderFactory) fourth).value);
        }
    }
}
