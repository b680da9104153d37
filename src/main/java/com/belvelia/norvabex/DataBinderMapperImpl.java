/*
 * Maps an inflated layout to the data binding object that wraps it. A static table turns each
 * listed layout resource id into a local index from 1 to 69. getDataBinder looks up that index,
 * checks that the root view's tag names the same layout, and builds the matching binding class,
 * throwing when the tag disagrees. Sixty-seven indices build their binding with a one-argument
 * constructor; fragment_setting and fragment_status are put together inline from the views that
 * mapBindings returns. collectDependencies returns the mappers of three other modules, the array
 * overload of getDataBinder returns null once its checks pass, and getLayoutId and
 * convertBrIdToString return 0 and null.
 */
package com.belvelia.norvabex;

import app.binding2.AppGuide1Binding;
import app.binding2.AppGuide2Binding;
import app.binding2.AppMenuBinding;
import app.binding2.AppSettingBinding;
import app.binding2.ArticleWebBinding;
import app.binding2.AreaSettingBinding;
import app.binding2.AutoCaptureBinding;
import app.binding2.AutoCaptureSettingsBinding;
import app.binding2.BannerBinding;
import app.binding2.CameraMenuBinding;
import app.binding2.CameraSettingAfWbBinding;
import app.binding2.CameraSettingBinding;
import app.binding2.CameraSettingExposureBinding;
import app.binding2.CameraSettingImageBinding;
import app.binding2.CheckBoxesBindingImpl;
import app.binding2.ConstraintPanelBindingImpl;
import app.binding2.DetailBindingImpl;
import app.binding2.EmptyStateBinding;
import app.binding2.FilterGalleryBinding;
import app.binding2.FooterContentBinding;
import app.binding2.FramePanelBindingImpl;
import app.binding2.FrameImageBinding;
import app.binding2.LanvoToProgressStatusItemBinding;
import app.binding2.LanvoToStatusBinding;
import app.binding2.FrameRecyclerBinding;
import app.binding2.FtpPresetListBinding;
import app.binding2.FtpSettingsBinding;
import app.binding2.FtpUploadBinding2;
import app.binding2.GalleryBinding;
import app.binding2.GalleryFilteringChildBinding;
import app.binding2.ImageCardContentBinding;
import app.binding2.ImageDetailBinding;
import app.binding2.FragmentImportantNotificationBinding;
import app.binding2.FragmentImportantNotificationListBinding;
import app.binding2.IptcCustomBinding;
import app.binding2.IptcPresetBinding;
import app.binding2.IptcPresetListBinding;
import app.binding2.IptcSettingBinding;
import app.binding2.ItemBinding2;
import app.binding2.ItemDetailBinding;
import app.binding2.ItemGridBinding;
import app.binding2.ListBindingImpl;
import app.binding2.ListPageBinding;
import app.binding2.ListPanelBindingImpl;
import app.binding2.ListViewScreenBinding;
import app.binding2.MainContentBinding;
import app.binding2.MainPanelBindingImpl;
import app.binding2.MenuPanelBindingImpl;
import app.binding2.OptionRowBinding;
import app.binding2.OverlayBindingImpl;
import app.binding2.PanelContentBinding;
import app.binding2.RadioBinding;
import app.binding2.RecyclerImageBinding;
import app.binding2.RecyclerPanelBindingImpl;
import app.binding2.ScrollRecyclerBinding;
import app.binding2.SettingsFormImpl;
import app.binding2.SettingsListBinding;
import app.binding2.SimpleItemBindingImpl;
import app.binding2.SliderPanelBindingImpl;
import app.binding2.StatusBindingImpl;
import app.binding2.SubjectDetectionBinding;
import app.binding2.SubscriptionBinding;
import app.binding2.SubtitleTextSetter;
import app.binding2.SuggestListBinding;
import app.binding2.TagBarBinding;
import app.binding2.TextCardContentBinding;
import app.binding2.ToolbarBindingImpl;
import app.binding2.TitleTextSetter;
import app.binding2.TransferStatsDetailBinding;
import app.binding2.UseAgreementBinding;
import app.device2.CallbackDispatcher;
import app.util3.TypedHolder;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nex3z.flowlayout.FlowLayout;
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The static initializer fills layoutIds once, and the methods here only read it, so any instance
 * can resolve bindings without setup. The table and the tag strings in getDataBinder must stay in
 * step: the index picks the case, and the tag only confirms it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the local layout indices used in getDataBinder()
    public static final SparseIntArray layoutIds;

    static {
        // Capacity 69 matches the 69 puts below, so the array never has to grow while the table is
        // filled.
        SparseIntArray sparseIntArray = new SparseIntArray(69);
        // The field is assigned before any put, and the puts go through the local alias, so the
        // final field refers to the same filled array.
        layoutIds = sparseIntArray;
        // Keys ascend together with the indices, 1 to 69. An id missing from the run, such as
        // R.layout.fragment_frame_io_transfer_status between indices 35 and 36, is not in the table, so both getDataBinder methods return null
        // for it.
        sparseIntArray.put(R.layout.activity_lock, 1);
        // Index 2 falls in the first switch block, as does every index up to 50: (2 - 1) / 50 = 0.
        sparseIntArray.put(R.layout.activity_splash, 2);
        sparseIntArray.put(R.layout.fragment_ac, 3);
        sparseIntArray.put(R.layout.fragment_aifilter_setting, 4);
        sparseIntArray.put(R.layout.fragment_album_camera_import, 5);
        sparseIntArray.put(R.layout.fragment_album_ftp_preset_selected, 6);
        sparseIntArray.put(R.layout.fragment_album_import_file_type, 7);
        sparseIntArray.put(R.layout.fragment_album_iptc_preset_selected, 8);
        sparseIntArray.put(R.layout.fragment_album_list, 9);
        sparseIntArray.put(R.layout.fragment_album_setting, 10);
        sparseIntArray.put(R.layout.fragment_app_guide1, 11);
        sparseIntArray.put(R.layout.fragment_app_guide2, 12);
        sparseIntArray.put(R.layout.fragment_app_menu, 13);
        sparseIntArray.put(R.layout.fragment_app_setting, 14);
        sparseIntArray.put(R.layout.fragment_area_setting, 15);
        sparseIntArray.put(R.layout.fragment_camera_menu, 16);
        sparseIntArray.put(R.layout.fragment_camera_setting, 17);
        sparseIntArray.put(R.layout.fragment_camera_setting_af_wb, 18);
        sparseIntArray.put(R.layout.fragment_camera_setting_exposure, 19);
        sparseIntArray.put(R.layout.fragment_camera_setting_image, 20);
        sparseIntArray.put(R.layout.fragment_color_temperature, 21);
        sparseIntArray.put(R.layout.fragment_crop, 22);
        sparseIntArray.put(R.layout.fragment_custom_input, 23);
        sparseIntArray.put(R.layout.fragment_custom_input_setting_list, 24);
        sparseIntArray.put(R.layout.fragment_distance_select, 25);
        sparseIntArray.put(R.layout.fragment_fire_base_agreement, 26);
        sparseIntArray.put(R.layout.fragment_frame_io_file_format_select, 27);
        sparseIntArray.put(R.layout.fragment_frame_io_first_message, 28);
        sparseIntArray.put(R.layout.fragment_frame_io_folder_select, 29);
        sparseIntArray.put(R.layout.fragment_frame_io_gallery, 30);
        sparseIntArray.put(R.layout.fragment_frame_io_page, 31);
        sparseIntArray.put(R.layout.fragment_frame_io_pairing, 32);
        sparseIntArray.put(R.layout.fragment_frame_io_setting, 33);
        sparseIntArray.put(R.layout.fragment_frame_io_status, 34);
        sparseIntArray.put(R.layout.fragment_frame_io_transfer_situation, 35);
        sparseIntArray.put(R.layout.fragment_free_plan_detail, 36);
        sparseIntArray.put(R.layout.fragment_ftp_preset_list, 37);
        sparseIntArray.put(R.layout.fragment_ftp_upload, 38);
        sparseIntArray.put(R.layout.fragment_gallery, 39);
        sparseIntArray.put(R.layout.fragment_image_detail, 40);
        sparseIntArray.put(R.layout.fragment_important_notification, 41);
        sparseIntArray.put(R.layout.fragment_important_notification_list, 42);
        sparseIntArray.put(R.layout.fragment_iptc_custom, 43);
        sparseIntArray.put(R.layout.fragment_iptc_preset, 44);
        sparseIntArray.put(R.layout.fragment_iptc_preset_list, 45);
        sparseIntArray.put(R.layout.fragment_iptc_setting, 46);
        sparseIntArray.put(R.layout.fragment_iptc_setting_caption, 47);
        sparseIntArray.put(R.layout.fragment_licence_agree, 48);
        sparseIntArray.put(R.layout.fragment_lock, 49);
        // Index 50 is the last index in the first block, since (50 - 1) / 50 = 0. Index 51, on the
        // next line, gives 50 / 50 = 1 and moves to the second block.
        sparseIntArray.put(R.layout.fragment_lv, 50);
        sparseIntArray.put(R.layout.fragment_message, 51);
        sparseIntArray.put(R.layout.fragment_motion_setting, 52);
        sparseIntArray.put(R.layout.fragment_nics_privacy_policy, 53);
        sparseIntArray.put(R.layout.fragment_onboarding, 54);
        sparseIntArray.put(R.layout.fragment_pager, 55);
        sparseIntArray.put(R.layout.fragment_pairing, 56);
        sparseIntArray.put(R.layout.fragment_photograph_time_setting, 57);
        sparseIntArray.put(R.layout.fragment_save_path, 58);
        // Indices 59 and 60 are the two layouts whose bindings getDataBinder assembles inline from
        // mapped views instead of a one-argument constructor.
        sparseIntArray.put(R.layout.fragment_setting, 59);
        sparseIntArray.put(R.layout.fragment_status, 60);
        sparseIntArray.put(R.layout.fragment_stop_purchasing, 61);
        sparseIntArray.put(R.layout.fragment_subject_detection, 62);
        sparseIntArray.put(R.layout.fragment_subscription, 63);
        sparseIntArray.put(R.layout.fragment_suggest_list, 64);
        sparseIntArray.put(R.layout.fragment_tag_bar, 65);
        sparseIntArray.put(R.layout.fragment_use_agreement, 66);
        // Indices 67 and 68 are distinct keys, but getDataBinder builds the same binding class for
        // both. The returned type alone therefore does not show which of the two layouts was
        // inflated.
        sparseIntArray.put(R.layout.frame_io_progress_status_layout, 67);
        sparseIntArray.put(R.layout.frame_io_progress_status_list_item, 68);
        // This is the highest index in the table, and the second switch block in getDataBinder
        // also stops at 69. No case handles a larger index.
        sparseIntArray.put(R.layout.gallery_filtering_item_child_recycler, 69);
    }

    /**
     * Each call builds a new list of three mapper instances, in a fixed order: the androidx data
     * binding base adapters, com.chad.library and com.belvelia.lib.subscribe. Nothing here caches
     * them, so a caller that needs a single set should keep the returned list.
     */
    @Override
    public final List collectDependencies() {
        // Capacity 3 matches the three adds that follow.
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.chad.library.DataBinderMapperImpl());
        arrayList.add(new com.belvelia.lib.subscribe.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Resolves a single root view. The layout id picks a local index, the index picks a case, and
     * the case compares the view's tag with that layout's expected tag before it constructs the
     * binding. No case reads the component argument. The result is null for an id outside the
     * table, a RuntimeException for an untagged view, an IllegalArgumentException for a tag that
     * names another layout, and a new binding otherwise.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key, and the table starts at 1, so 0 here
        // always means the id is not listed.
        final int layoutIndex = layoutIds.get(layoutId);
        // This check runs before the tag is read, so an unlisted layout returns null even when its
        // view has no tag.
        if (layoutIndex <= 0) {
            return null;
        }
        // Each case compares from the string literal's side with equals. A tag that is not a
        // String fails every comparison and reaches the IllegalArgumentException of its case
        // instead of a ClassCastException.
        final Object tag = view.getTag();
        // A null tag fails before any case runs, so it gets this generic RuntimeException rather
        // than a per-layout message.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Layout indices are handled in blocks of 50
        switch ((layoutIndex - 1) / 50) {
            // Block 0 holds indices 1 to 50. Index 23, for example, gives (23 - 1) / 50 = 0 and is
            // handled here. Every case in this block returns or throws, so a listed index never
            // falls through into block 1.
            case 0:
                switch (layoutIndex) {
                    // Each case follows one pattern: an exact match with the layout's tag returns
                    // a new binding around the view, and any other tag throws with the received
                    // value appended. For example, passing the splash root, tagged
                    // layout/activity_splash_0, with the activity_lock id throws "The tag for
                    // activity_lock is invalid. Received: layout/activity_splash_0".
                    case 1:
                        if ("layout/activity_lock_0".equals(tag)) {
                            return new FrameImageBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for activity_lock is invalid. Received: " + tag);
                    case 2:
                        if ("layout/activity_splash_0".equals(tag)) {
                            return new ImageCardContentBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                    case 3:
                        if ("layout/fragment_ac_0".equals(tag)) {
                            return new AutoCaptureBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_ac is invalid. Received: " + tag);
                    case 4:
                        if ("layout/fragment_aifilter_setting_0".equals(tag)) {
                            return new FrameRecyclerBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_aifilter_setting is invalid. Received: " + tag);
                    case 5:
                        if ("layout/fragment_album_camera_import_0".equals(tag)) {
                            return new ListViewScreenBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_album_camera_import is invalid. Received: " + tag);
                    case 6:
                        if ("layout/fragment_album_ftp_preset_selected_0".equals(tag)) {
                            return new ListBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_album_ftp_preset_selected is invalid. Received: " + tag);
                    case 7:
                        if ("layout/fragment_album_import_file_type_0".equals(tag)) {
                            return new CheckBoxesBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_album_import_file_type is invalid. Received: " + tag);
                    case 8:
                        if ("layout/fragment_album_iptc_preset_selected_0".equals(tag)) {
                            return new ListPageBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_album_iptc_preset_selected is invalid. Received: " + tag);
                    case 9:
                        if ("layout/fragment_album_list_0".equals(tag)) {
                            return new MainContentBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_album_list is invalid. Received: " + tag);
                    case 10:
                        if ("layout/fragment_album_setting_0".equals(tag)) {
                            return new SettingsFormImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_album_setting is invalid. Received: " + tag);
                    case 11:
                        if ("layout/fragment_app_guide1_0".equals(tag)) {
                            return new AppGuide1Binding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_app_guide1 is invalid. Received: " + tag);
                    case 12:
                        if ("layout/fragment_app_guide2_0".equals(tag)) {
                            return new AppGuide2Binding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_app_guide2 is invalid. Received: " + tag);
                    case 13:
                        if ("layout/fragment_app_menu_0".equals(tag)) {
                            return new AppMenuBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_app_menu is invalid. Received: " + tag);
                    case 14:
                        if ("layout/fragment_app_setting_0".equals(tag)) {
                            return new AppSettingBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_app_setting is invalid. Received: " + tag);
                    case 15:
                        if ("layout/fragment_area_setting_0".equals(tag)) {
                            return new AreaSettingBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_area_setting is invalid. Received: " + tag);
                    case 16:
                        if ("layout/fragment_camera_menu_0".equals(tag)) {
                            return new CameraMenuBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_camera_menu is invalid. Received: " + tag);
                    // Indices 17 to 20 each have their own binding class and their own tag. A view
                    // inflated from one of these layouts cannot be bound under another's id; the
                    // mismatch throws.
                    case 17:
                        if ("layout/fragment_camera_setting_0".equals(tag)) {
                            return new CameraSettingBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_camera_setting is invalid. Received: " + tag);
                    case 18:
                        if ("layout/fragment_camera_setting_af_wb_0".equals(tag)) {
                            return new CameraSettingAfWbBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_camera_setting_af_wb is invalid. Received: " + tag);
                    case 19:
                        if ("layout/fragment_camera_setting_exposure_0".equals(tag)) {
                            return new CameraSettingExposureBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_camera_setting_exposure is invalid. Received: " + tag);
                    case 20:
                        if ("layout/fragment_camera_setting_image_0".equals(tag)) {
                            return new CameraSettingImageBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_camera_setting_image is invalid. Received: " + tag);
                    case 21:
                        if ("layout/fragment_color_temperature_0".equals(tag)) {
                            return new SliderPanelBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_color_temperature is invalid. Received: " + tag);
                    case 22:
                        if ("layout/fragment_crop_0".equals(tag)) {
                            return new FramePanelBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_crop is invalid. Received: " + tag);
                    case 23:
                        if ("layout/fragment_custom_input_0".equals(tag)) {
                            return new OverlayBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_custom_input is invalid. Received: " + tag);
                    case 24:
                        if ("layout/fragment_custom_input_setting_list_0".equals(tag)) {
                            return new RecyclerPanelBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_custom_input_setting_list is invalid. Received: " + tag);
                    case 25:
                        if ("layout/fragment_distance_select_0".equals(tag)) {
                            return new MainPanelBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_distance_select is invalid. Received: " + tag);
                    case 26:
                        if ("layout/fragment_fire_base_agreement_0".equals(tag)) {
                            return new ArticleWebBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_fire_base_agreement is invalid. Received: " + tag);
                    case 27:
                        if ("layout/fragment_frame_io_file_format_select_0".equals(tag)) {
                            return new ScrollRecyclerBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_frame_io_file_format_select is invalid. Received: " + tag);
                    case 28:
                        if ("layout/fragment_frame_io_first_message_0".equals(tag)) {
                            return new TextCardContentBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_frame_io_first_message is invalid. Received: " + tag);
                    case 29:
                        if ("layout/fragment_frame_io_folder_select_0".equals(tag)) {
                            return new RadioBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_frame_io_folder_select is invalid. Received: " + tag);
                    case 30:
                        if ("layout/fragment_frame_io_gallery_0".equals(tag)) {
                            return new FilterGalleryBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_frame_io_gallery is invalid. Received: " + tag);
                    case 31:
                        if ("layout/fragment_frame_io_page_0".equals(tag)) {
                            return new RecyclerImageBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_frame_io_page is invalid. Received: " + tag);
                    case 32:
                        if ("layout/fragment_frame_io_pairing_0".equals(tag)) {
                            return new DetailBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_frame_io_pairing is invalid. Received: " + tag);
                    case 33:
                        if ("layout/fragment_frame_io_setting_0".equals(tag)) {
                            return new LanvoToStatusBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_frame_io_setting is invalid. Received: " + tag);
                    case 34:
                        if ("layout/fragment_frame_io_status_0".equals(tag)) {
                            return new ItemBinding2(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_frame_io_status is invalid. Received: " + tag);
                    case 35:
                        if ("layout/fragment_frame_io_transfer_situation_0".equals(tag)) {
                            return new TransferStatsDetailBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_frame_io_transfer_situation is invalid. Received: " + tag);
                    case 36:
                        if ("layout/fragment_free_plan_detail_0".equals(tag)) {
                            return new BannerBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_free_plan_detail is invalid. Received: " + tag);
                    case 37:
                        if ("layout/fragment_ftp_preset_list_0".equals(tag)) {
                            return new FtpPresetListBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_ftp_preset_list is invalid. Received: " + tag);
                    case 38:
                        if ("layout/fragment_ftp_upload_0".equals(tag)) {
                            return new FtpUploadBinding2(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_ftp_upload is invalid. Received: " + tag);
                    case 39:
                        if ("layout/fragment_gallery_0".equals(tag)) {
                            return new GalleryBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
                    case 40:
                        if ("layout/fragment_image_detail_0".equals(tag)) {
                            return new ImageDetailBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_image_detail is invalid. Received: " + tag);
                    // Indices 41 and 42 have tags that share a prefix. equals compares whole
                    // strings, so layout/fragment_important_notification_list_0 fails the check in
                    // case 41 and throws.
                    case 41:
                        if ("layout/fragment_important_notification_0".equals(tag)) {
                            return new FragmentImportantNotificationBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_important_notification is invalid. Received: " + tag);
                    case 42:
                        if ("layout/fragment_important_notification_list_0".equals(tag)) {
                            return new FragmentImportantNotificationListBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_important_notification_list is invalid. Received: " + tag);
                    case 43:
                        if ("layout/fragment_iptc_custom_0".equals(tag)) {
                            return new IptcCustomBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_iptc_custom is invalid. Received: " + tag);
                    case 44:
                        if ("layout/fragment_iptc_preset_0".equals(tag)) {
                            return new IptcPresetBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_iptc_preset is invalid. Received: " + tag);
                    case 45:
                        if ("layout/fragment_iptc_preset_list_0".equals(tag)) {
                            return new IptcPresetListBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_iptc_preset_list is invalid. Received: " + tag);
                    case 46:
                        if ("layout/fragment_iptc_setting_0".equals(tag)) {
                            return new IptcSettingBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_iptc_setting is invalid. Received: " + tag);
                    // The same holds here: layout/fragment_iptc_setting_caption_0 fails the
                    // fragment_iptc_setting_0 check in case 46, and layout/fragment_iptc_setting_0
                    // fails this one.
                    case 47:
                        if ("layout/fragment_iptc_setting_caption_0".equals(tag)) {
                            return new ConstraintPanelBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_iptc_setting_caption is invalid. Received: " + tag);
                    case 48:
                        if ("layout/fragment_licence_agree_0".equals(tag)) {
                            return new MenuPanelBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_licence_agree is invalid. Received: " + tag);
                    // Index 49 and index 1 are separate layouts with separate tags. A view tagged
                    // layout/activity_lock_0 that arrives with this id throws.
                    case 49:
                        if ("layout/fragment_lock_0".equals(tag)) {
                            return new ListPanelBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_lock is invalid. Received: " + tag);
                    case 50:
                        if ("layout/fragment_lv_0".equals(tag)) {
                            return new ToolbarBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_lv is invalid. Received: " + tag);
                }
            // Block 1 covers indices 51 to 100, but the table stops at 69. Index 59 gives 58 / 50
            // = 1 and is handled here.
            case 1:
                switch (layoutIndex) {
                    case 51:
                        if ("layout/fragment_message_0".equals(tag)) {
                            return new StatusBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
                    case 52:
                        if ("layout/fragment_motion_setting_0".equals(tag)) {
                            return new AutoCaptureSettingsBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_motion_setting is invalid. Received: " + tag);
                    case 53:
                        if ("layout/fragment_nics_privacy_policy_0".equals(tag)) {
                            return new PanelContentBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_nics_privacy_policy is invalid. Received: " + tag);
                    case 54:
                        if ("layout/fragment_onboarding_0".equals(tag)) {
                            return new FooterContentBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
                    case 55:
                        if ("layout/fragment_pager_0".equals(tag)) {
                            return new OptionRowBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_pager is invalid. Received: " + tag);
                    case 56:
                        if ("layout/fragment_pairing_0".equals(tag)) {
                            return new SettingsListBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_pairing is invalid. Received: " + tag);
                    case 57:
                        if ("layout/fragment_photograph_time_setting_0".equals(tag)) {
                            return new ItemGridBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_photograph_time_setting is invalid. Received: " + tag);
                    case 58:
                        if ("layout/fragment_save_path_0".equals(tag)) {
                            return new SimpleItemBindingImpl(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_save_path is invalid. Received: " + tag);
                    case 59:
                        if ("layout/fragment_setting_0".equals(tag)) {
                            // The fragment_setting binding is assembled by hand. mapBindings fills
                            // slots using FtpSettingsBinding.sViewsWithIds, and each slot is then
                            // cast to the view type its position holds. A non-null slot of another
                            // type throws ClassCastException.
                            Object viewIds = FtpSettingsBinding.sViewsWithIds;
                            // Asking for 26 slots gives positions 0 to 25. Slot 0 holds the root
                            // ConstraintLayout, and slot 25, the highest, holds the button.
                            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(view, 26, null, FtpSettingsBinding.sViewsWithIds);
                            // Slot numbers come from positions in the mapped layout, not from the
                            // order of these locals. The first edit text is slot 7 and the fourth
                            // is slot 1.
                            Button button = (Button) bindings[25];
                            TextInputEditText firstInput = (TextInputEditText) bindings[7];
                            TextInputLayout firstInputLayout = (TextInputLayout) bindings[21];
                            TextInputEditText secondInput = (TextInputEditText) bindings[8];
                            TextInputLayout secondInputLayout = (TextInputLayout) bindings[23];
                            TextInputEditText thirdInput = (TextInputEditText) bindings[6];
                            TextInputLayout thirdInputLayout = (TextInputLayout) bindings[19];
                            TextInputEditText fourthInput = (TextInputEditText) bindings[1];
                            TextInputLayout fourthInputLayout = (TextInputLayout) bindings[11];
                            TextInputEditText fifthInput = (TextInputEditText) bindings[4];
                            TextInputLayout fifthInputLayout = (TextInputLayout) bindings[15];
                            TextInputEditText sixthInput = (TextInputEditText) bindings[5];
                            TextInputLayout sixthInputLayout = (TextInputLayout) bindings[17];
                            RadioButton firstRadio = (RadioButton) bindings[2];
                            RadioButton secondRadio = (RadioButton) bindings[3];
                            RadioGroup radioGroup = (RadioGroup) bindings[13];
                            Switch toggleSwitch = (Switch) bindings[9];
                            TextView firstText = (TextView) bindings[20];
                            TextView secondText = (TextView) bindings[24];
                            TextView thirdText = (TextView) bindings[22];
                            TextView fourthText = (TextView) bindings[18];
                            TextView fifthText = (TextView) bindings[10];
                            TextView sixthText = (TextView) bindings[12];
                            TextView seventhText = (TextView) bindings[14];
                            TextView eighthText = (TextView) bindings[16];
                            // The constructor gets the root view and eleven mapped views in a
                            // fixed order: the button, six edit texts, two radio buttons, the
                            // radio group and the switch. Its first argument is null rather than
                            // the component passed to getDataBinder.
                            FtpSettingsBinding binding = new FtpSettingsBinding(null, view, button, firstInput, secondInput,
                                    thirdInput, fourthInput, fifthInput, sixthInput, firstRadio, secondRadio, radioGroup,
                                    toggleSwitch);
                            // The six listener fields are set before the flags, tags or
                            // invalidateAll. The two SubtitleTextSetter instances differ only in
                            // their second argument, 0 or 1, and so do the two TitleTextSetter
                            // instances. CallbackDispatcher and TypedHolder take their number
                            // first and the binding second.
                            binding.passwordListener = new SubtitleTextSetter(binding, 0);
                            binding.hostListener = new TitleTextSetter(binding, 0);
                            binding.portListener = new CallbackDispatcher(19, binding);
                            binding.userListener = new TypedHolder(14, binding);
                            binding.folderPathListener = new SubtitleTextSetter(binding, 1);
                            binding.serverAddressListener = new TitleTextSetter(binding, 1);
                            // -1L sets all 64 bits of the flag word, so no bit is clear when
                            // invalidateAll runs below.
                            binding.dirtyFlags = -1L;
                            // Once the binding is constructed, the tag of each view it holds, and
                            // of the ConstraintLayout in slot 0, is set to null. These calls run
                            // before setRootTag and invalidateAll.
                            binding.editText1.setTag(null);
                            binding.editText2.setTag(null);
                            binding.editText3.setTag(null);
                            binding.editText4.setTag(null);
                            binding.editText5.setTag(null);
                            binding.editText6.setTag(null);
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.radioButton1.setTag(null);
                            binding.radioButton2.setTag(null);
                            binding.switch1.setTag(null);
                            // setRootTag receives the finished binding and the root view only
                            // after every child tag has been cleared.
                            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
                            // invalidateAll runs last, after the listeners, the flag word and the
                            // tags are in place, and the binding is returned straight after it.
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
                    case 60:
                        if ("layout/fragment_status_0".equals(tag)) {
                            // fragment_status follows the same steps with 8 slots taken from
                            // ItemDetailBinding.indexByViewId. Slot 0 is the root
                            // ConstraintLayout, and slots 1 to 7 are cast to the types below.
                            Object viewIds = ItemDetailBinding.indexByViewId;
                            Object[] bindings = androidx.databinding.DataBinderMapperImpl.mapBindings(view, 8, null, ItemDetailBinding.indexByViewId);
                            Button button = (Button) bindings[5];
                            View childView = (View) bindings[6];
                            ImageView firstImage = (ImageView) bindings[1];
                            ImageView secondImage = (ImageView) bindings[3];
                            ImageView thirdImage = (ImageView) bindings[2];
                            ImageView fourthImage = (ImageView) bindings[7];
                            TextView text = (TextView) bindings[4];
                            // Five mapped views reach the constructor: the button from slot 5,
                            // images from slots 1, 3 and 2 in that order, and the text from slot
                            // 4. As with fragment_setting, the first argument is null.
                            ItemDetailBinding binding = new ItemDetailBinding(null, view, button, firstImage, secondImage,
                                    thirdImage, text);
                            // Unlike fragment_setting, no listener fields are set here. The flag
                            // word gets -1L, and the tags are cleared before setRootTag and
                            // invalidateAll, in the same order as there.
                            binding.dirtyFlags = -1L;
                            binding.actionButton.setTag(null);
                            binding.backgroundView.setTag(null);
                            binding.iconView.setTag(null);
                            binding.previewView.setTag(null);
                            ((ConstraintLayout) bindings[0]).setTag(null);
                            binding.labelView.setTag(null);
                            androidx.databinding.DataBinderMapperImpl.setRootTag(binding, view);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException("The tag for fragment_status is invalid. Received: " + tag);
                    // Cases 61 to 66 return to the one-argument pattern: an exact tag match
                    // constructs the binding, and any other tag throws with the received value.
                    case 61:
                        if ("layout/fragment_stop_purchasing_0".equals(tag)) {
                            return new EmptyStateBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_stop_purchasing is invalid. Received: " + tag);
                    case 62:
                        if ("layout/fragment_subject_detection_0".equals(tag)) {
                            return new SubjectDetectionBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_subject_detection is invalid. Received: " + tag);
                    case 63:
                        if ("layout/fragment_subscription_0".equals(tag)) {
                            return new SubscriptionBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
                    case 64:
                        if ("layout/fragment_suggest_list_0".equals(tag)) {
                            return new SuggestListBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_suggest_list is invalid. Received: " + tag);
                    case 65:
                        if ("layout/fragment_tag_bar_0".equals(tag)) {
                            return new TagBarBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_tag_bar is invalid. Received: " + tag);
                    case 66:
                        if ("layout/fragment_use_agreement_0".equals(tag)) {
                            return new UseAgreementBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_use_agreement is invalid. Received: " + tag);
                    // Cases 67 and 68 build the same class but still check their own tags. A root
                    // tagged layout/frame_io_progress_status_list_item_0 that is passed with the
                    // progress status layout id throws.
                    case 67:
                        if ("layout/frame_io_progress_status_layout_0".equals(tag)) {
                            return new LanvoToProgressStatusItemBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for frame_io_progress_status_layout is invalid. Received: " + tag);
                    case 68:
                        if ("layout/frame_io_progress_status_list_item_0".equals(tag)) {
                            return new LanvoToProgressStatusItemBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for frame_io_progress_status_list_item is invalid. Received: " + tag);
                    case 69:
                        if ("layout/gallery_filtering_item_child_recycler_0".equals(tag)) {
                            return new GalleryFilteringChildBinding(view);
                        }
                        throw new IllegalArgumentException("The tag for gallery_filtering_item_child_recycler is invalid. Received: " + tag);
                }
        }
        // Reached only for an index that neither inner switch lists. Every index the table holds,
        // 1 to 69, returns or throws before this point.
        return null;
    }

    /**
     * Variant for layouts with several root views. It repeats the single-view checks but reads
     * only the first view's tag. After those checks it returns null for every layout in the table,
     * so no listed layout gets a binding from a view array here.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The length test runs first, so views[0] is never read from an empty array. An unlisted
        // id also returns null before any tag is read.
        if (views.length == 0 || layoutIds.get(layoutId) <= 0) {
            return null;
        }
        // Only views[0] must carry a tag; the tags of later views are not read.
        if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /** Layouts are looked up by id only; no tag maps to a layout here. */
    @Override
    public final int getLayoutId(String tag) {
        // Any tag, null included, gives 0.
        return 0;
    }

    /** This module declares no binding variables. */
    @Override
    public final String convertBrIdToString(int localId) {
        // Null comes back for every localId, 0 included.
        return null;
    }
}
