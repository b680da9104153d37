/*
 * Filters a list of camera images and hands the ones that pass to an image receiver, keeping count
 * of how many results are still outstanding. call() takes a shared lock, sets the session store's
 * destination to the target URI and runs importImages. importImages can fetch each image's detail,
 * drops images already in the repository or over the import limit, and passes the rest to the
 * scheduler with a callback that holds this task. reportCompleted and reportError both count
 * pendingCount down and set finished when it reaches zero. Each then broadcasts a transfer-status
 * notification and calls the listener; once finished is set, later reports do nothing.
 */
package app.backend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.callbacks2.ReceiveImmediatelyCallback;
import app.iptc.ImageIptcManager;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;
import com.belvelia.sage.backend.data.entities.camera.CameraImageSummary;
import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.common.SortOrder;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageConditions;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode;
import com.belvelia.sage.backend.presentation.notification.camera.CameraImageTransferNotificationPayload;
import com.belvelia.sage.backend.presentation.notification.camera.CameraImageTransferNotification;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraReceiveImageSize;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CameraImageReceiveTask extends BaseSettingTask {

    /**
     * タグング設定値
     */
    public static final TagLogger LOG = new TagLogger(CameraImageReceiveTask.class);

    /**
     * セッション
     */
    public final DelegatingWrapper session;
    /**
     * 画像管理リポジトリ
     */
    public final SmartDeviceImageRepository repository;
    /**
     * 画像受信スケジューラ
     */
    public final ImageReceiver scheduler;
    /**
     * コンテキスト
     */
    public final Context context;
    /**
     * カメラ画像一覧
     */
    public final List images;
    /**
     * 画像サイズ
     */
    public final CameraReceiveImageSize imageSize;
    /**
     * 画像受信リスナ
     */
    public final ReceiveImmediatelyCallback listener;
    /**
     * IPTC情報
     */
    public final SmartDeviceImageIptc iptc;
    /**
     * URI
     */
    public final Uri uri;
    /**
     * 保存管理
     */
    public final ImageExtensionStripper cache;
    /**
     * IPTC管理
     */
    public final ImageIptcManager store;
    /**
     * 画像詳細取得
     */
    public final ImageDetailFetcher2 detailFetcher;
    /**
     * 完了フラグ
     */
    public boolean finished = false;
    /**
     * 最大取込み枚数無視
     */
    public boolean ignoreImportLimit = false;
    /**
     * 詳細取得済(取込み済チェック用)
     */
    public boolean fetchDetails = false;
    /**
     * 取込み済検索の切替
     */
    public boolean useAltQuery = false;
    /**
     * 失敗呼び出し
     */
    public boolean reportFailure = false;
    /**
     * autoStart, nameFilter and folderFilter are not read in this class; importImages passes them
     * unchanged to scheduler.processImages.
     */
    public boolean autoStart = false;
    public String nameFilter = "";
    public String folderFilter = "";
    /**
     * 残り取込み枚数
     */
    public int pendingCount = 0;

    /**
     * コンストラクタ.
     *
     * @param scheduler     画像受信スケジューラ
     * @param session       セッション
     * @param context       コンテキスト
     * @param images        カメラ画像一覧
     * @param uri           URI
     * @param importLimit   最大取込み枚数無視
     * @param detailFetched 詳細取得済(取込み済チェック用)
     * @param importFailed  失敗呼び出し
     * @param listener      画像受信リスナ
     */
    public CameraImageReceiveTask(ImageReceiver scheduler,
                                  DelegatingWrapper session, ImageDetailFetcher2 detailFetcher,
                                  SmartDeviceImageRepository repository, Context context,
                                  List images, CameraReceiveImageSize imageSize, SmartDeviceImageIptc iptc,
                                  Uri uri, boolean importLimit, boolean detailFetched, boolean useAltQuery, boolean autoStart,
                                  String nameFilter, String folderFilter,
                                  ImageExtensionStripper om, boolean importFailed, ReceiveImmediatelyCallback listener) {
        this.scheduler = scheduler;
        this.session = session;
        this.context = context;
        // The list is stored by reference, so the entries importImages removes are also gone from
        // the caller's list.
        this.images = images;
        this.imageSize = imageSize;
        this.listener = listener;
        this.iptc = iptc;
        this.uri = uri;
        // A new ImageIptcManager is built from the context for each task.
        this.store = new ImageIptcManager(context);
        // When importLimit is true, importImages skips the 999-image cap check.
        this.ignoreImportLimit = importLimit;
        this.detailFetcher = detailFetcher;
        this.repository = repository;
        // om is stored as cache; isAlreadyImported passes it the name of each image it finds no
        // match for.
        this.cache = om;
        this.fetchDetails = detailFetched;
        this.useAltQuery = useAltQuery;
        this.reportFailure = importFailed;
        this.autoStart = autoStart;
        this.nameFilter = nameFilter;
        this.folderFilter = folderFilter;
    }

    /**
     * 完了処理
     */
    public final void reportCompleted() {

        // Once the last outstanding result has been reported, late or duplicate reports send no
        // notification and make no listener call.
        if (this.finished) {
            return;
        }
        // Example: with pendingCount 2, the first call leaves 1 and passes false to onCompleted.
        // The second leaves 0, sets finished and passes true, and a third returns at the guard.
        this.pendingCount--;
        // Using < 1 means a count already at zero or below still ends the run.
        if (this.pendingCount < 1) {
            this.finished = true;
        }
        // The broadcast goes out before the listener is called, and finished is already updated,
        // so the listener receives the final state.
        this.sendNotification(null);
        this.listener.onCompleted(this.finished);
    }

    /**
     * 失敗呼び出し
     *
     * @param errorCode エラーコード
     */
    public final void reportError(ReceiveErrorCode errorCode) {

        // Same guard and countdown as reportCompleted: an error uses up one outstanding slot, just
        // as a success does.
        if (this.finished) {
            return;
        }
        this.pendingCount--;
        if (this.pendingCount < 1) {
            this.finished = true;
        }
        // The error code picks the notification's result code, and the listener gets the same code
        // plus whether this was the last outstanding result.
        this.sendNotification(errorCode);
        this.listener.onError(errorCode, this.finished);
    }

    /**
     * 結果通知.
     *
     * @param errorCode エラーコード
     */
    public final void sendNotification(ReceiveErrorCode errorCode) {

        // A null code means success and any non-null code maps to a failure result; both payloads
        // carry the MANUAL_IMMEDIATELY trigger.
        CameraImageTransferNotificationPayload object = null;
        if (errorCode == null) {
            // 受信完了
            object = new CameraImageTransferNotificationPayload(
                    CameraImageTransferNotification.ResultCode.SUCCESS,
                    CameraImageTransferNotification.Trigger.MANUAL_IMMEDIATELY);
        } else {
            // 受信失敗
            CameraImageTransferNotification.ResultCode resultCode = null;
            switch (errorCode) {
                case CANCEL:
                    resultCode = CameraImageTransferNotification.ResultCode.CANCEL;
                    break;
                case DISABLED_BLUETOOTH:
                    resultCode = CameraImageTransferNotification.ResultCode.DISABLED_BLUETOOTH;
                    break;
                // All these codes collapse into a single FAILED_COMMUNICATION_TO_CAMERA result, so
                // receivers of the broadcast cannot tell them apart.
                case FAILED_COMMUNICATION_TO_CAMERA:
                case FAILED_RECONNECTION:
                case FAILED_IMAGE_DETAIL:
                    // ↓下記は通信不可の可能性のあるエラーコード
                case UNSUPPORTED_ACTION:
                case CAMERA_ERROR:
                case FAILED_RETRY_RECEIVE:
                case TIMEOUT:
                case INVALID_OBJECT_HANDLE:
                case INCOMPLETE_TRANSFER:
                case INVALID_TRANSACTION_ID:
                case SESSION_NOT_OPEN:
                case STORE_NOT_AVAILABLE:
                case PARAMETER_NOT_SUPPORTED:
                    resultCode = CameraImageTransferNotification.ResultCode.FAILED_COMMUNICATION_TO_CAMERA;
                    break;
                case NOT_ENOUGH_STORAGE:
                    resultCode = CameraImageTransferNotification.ResultCode.NOT_ENOUGH_STORAGE;
                    break;
                case FAILED_SAVE_IMAGE:
                    resultCode = CameraImageTransferNotification.ResultCode.FAILED_SAVE_IMAGE;
                    break;
                case NO_ACCESS:
                    resultCode = CameraImageTransferNotification.ResultCode.NO_ACCESS;
                    break;
                case ACCESS_DENIED:
                    resultCode = CameraImageTransferNotification.ResultCode.ACCESS_DENIED;
                    break;
                case FILE_TOO_LARGE:
                    resultCode = CameraImageTransferNotification.ResultCode.FILE_TOO_LARGE;
                    break;
                // Codes without a case, among them DOWNLOAD_ALREADY and IMPORT_LIMIT raised by
                // importImages and SYSTEM_ERROR itself, are reported as SYSTEM_ERROR.
                default:
                    resultCode = CameraImageTransferNotification.ResultCode.SYSTEM_ERROR;
                    break;
            }
            object = new CameraImageTransferNotificationPayload(
                    resultCode,
                    CameraImageTransferNotification.Trigger.MANUAL_IMMEDIATELY);
        }

        // The payload travels as the OBJECT extra of a context broadcast, so it reaches receivers
        // registered for this action, separately from the listener.
        Intent NotifyIntent = new Intent(
                "com.belvelia.snapbridge.cmru.backend.camera.NOTIFY_IMAGE_TRANSFER_STATUS");
        NotifyIntent.putExtra("OBJECT", object);
        this.context.sendBroadcast(NotifyIntent);
    }

    /**
     * 既存チェック.
     *
     * @return 取込み済：true 未取込み:false
     */
    public final Boolean isAlreadyImported(CameraImageDetail detail) {

        boolean matched = false;

        // Audio files are never treated as imported, so importImages never drops them as
        // duplicates.
        if (detail.imageType == CameraImageType.WAV) {
            return false;
        }

        try {
            // The capture time is truncated to whole seconds before the query, e.g. 12:00:05.700
            // is looked up as 12:00:05.
            Date captureTime = DateTruncator.truncateToSeconds(detail.dateTime);

            List filtered;
            // useAltQuery selects which repository query runs; both take the same name, time, size
            // and type keys.
            if (this.useAltQuery) {
                filtered = this.repository
                        .findUnuploadedByTime(detail.name, captureTime, detail.fileSize, detail.imageType);

            } else {
                filtered = this.repository
                        .findByTime(detail.name, captureTime, detail.fileSize, detail.imageType);
            }
            // Any non-empty result counts as imported, so several matching rows give the same
            // answer as one.
            if (filtered.size() > 0) {
                matched = true;
            }
            if (!matched) {
                this.cache.stripImageExtension(detail.name);
            }

        } catch (RuntimeException e) {
            // 失敗時は未取込み扱い
        }
        return matched;
    }

    /**
     * 実行処理
     *
     * @return 実行結果
     */
    public final Boolean importImages() {

        List<String> cameraAlreadyNameList = new ArrayList<>();

        // Any exception that escapes the loop or the scheduler call is reported once as
        // SYSTEM_ERROR, and the method returns false.
        try {
            // 削除時は同じ位置を再度確認するため、位置は成功時のみ進める
            int i = 0;
            // Counts every image up front so that reports made while filtering count down from it.
            this.pendingCount = this.images.size();
            // images.size() is evaluated again on each pass because removals inside the loop
            // shrink the list.
            while (i < this.images.size()) {

                // When fetchDetails is set, each image's detail is fetched by handle and used to
                // drop failed or already imported images before the limit check.
                if (this.fetchDetails) {
                    int handle = ((CameraImageSummary) this.images.get(i)).handle;

                    // holder is read as soon as getImageDetail returns, so only what the callback
                    // has stored by then is seen.
                    Object[][] holder = {new Object[1]};
                    Object[] results;
                    try {
                        this.detailFetcher.getImageDetail(handle,
                                new ImageDetailCallback(holder));
                        results = holder[0];
                    } catch (Exception e) {
                        results = null;
                    }

                    // When the fetch throws, or holder[0] ends up null, the image is dropped and
                    // pendingCount is lowered directly. No notification is sent and no listener is
                    // called, unlike the null-detail case below.
                    if (results == null) {
                        this.images.remove(this.images.get(i));
                        this.pendingCount--;
                        // An empty list returns false at once; otherwise continue checks index i
                        // again, which now holds the next image.
                        if (this.images.size() == 0) {
                            return false;
                        } else {
                            continue;
                        }
                    }
                    CameraImageDetail imageDetail = (CameraImageDetail) results[0];
                    // A missing detail is reported as FAILED_IMAGE_DETAIL; reportError lowers
                    // pendingCount, so no direct decrement is needed here.
                    if (imageDetail == null) {
                        this.images.remove(this.images.get(i));
                        reportError(ReceiveErrorCode.FAILED_IMAGE_DETAIL);
                        if (this.images.size() == 0) {
                            return false;
                        } else {
                            continue;
                        }
                    }

                    // Images already imported are reported as DOWNLOAD_ALREADY and removed. A
                    // lookup failure inside isAlreadyImported counts as not imported, so that
                    // image stays in the list.
                    if (isAlreadyImported(imageDetail)) {
                        // 取込み済
                        this.images.remove(this.images.get(i));
                        reportError(ReceiveErrorCode.DOWNLOAD_ALREADY);

                        if (this.images.size() == 0) {
                            return false;
                        } else {
                            continue;
                        }
                    }
                    cameraAlreadyNameList.add(imageDetail.name);
                }

                // The count of stored images not marked deleted is queried again for every image
                // that reaches this point.
                SmartDeviceImageConditions conditions = new SmartDeviceImageConditions(
                        SortOrder.DESC);
                conditions.isNotDeleted = true;
                SmartDeviceImageRepository loader = this.store.imageRepository;
                // Example: with 997 stored images, i = 0 gives 997 and i = 1 gives 998, and both
                // images are kept. At i = 2 the sum is 999 and fails, so that image and each later
                // non-WAV image is reported as IMPORT_LIMIT and removed.
                int counted = ImageCountQuery.count(conditions);

                // リミットチェック 最大件数を超えた場合は何もせずに通知を実施
                if (this.ignoreImportLimit
                        || counted + i < 999
                        || ((CameraImageSummary) this.images.get(i)).imageType == CameraImageType.WAV) {
                    // Only a kept image advances i.
                    i++;
                    continue;
                }
                // NG
                reportError(ReceiveErrorCode.IMPORT_LIMIT);
                // The error is reported before removal, and i is not advanced, so the next image
                // moves into slot i and faces the same check.
                this.images.remove(this.images.get(i));
            }

            // 1件未満の場合はNG
            if (this.images.size() < 1) {
                // When every image was filtered out, the scheduler is not called; the reports made
                // during filtering are the only results the listener gets.
                return false;
                // 音声のみはスキップで画像がない場合は本処理で抜ける
            } else if (this.images.size() == 1
                    && ((CameraImageSummary) this.images.get(0)).imageType == CameraImageType.WAV) {
                return false;
            }

            // Reset after filtering, so it equals the number of images handed to the scheduler.
            // Each reportCompleted or reportError call lowers it by one.
            this.pendingCount = this.images.size();
            // The scheduler receives itself as its first argument, the filtered list, the stored
            // settings and a callback that holds this task.
            this.scheduler.processImages(
                    this.scheduler, this.repository, this.images, this.imageSize,
                    this.iptc, this.uri, this.autoStart, this.nameFilter, this.folderFilter,
                    new ReceiveImageCallback2(this));

        } catch (Exception e) {
            reportError(ReceiveErrorCode.SYSTEM_ERROR);
            return false;
        }

        // true only means the images were handed to the scheduler, not that any were received.
        return true;
    }

    @Override
    public final Object call() {
        boolean success = false;
        // The static lock serialises the whole run with any other code that synchronises on
        // PrioritizedCallable.LOCK.
        synchronized (PrioritizedCallable.LOCK) {
            // The destination is set before importImages runs, inside the same lock.
            this.session.inner.store.setDestination(this.uri);

            success = this.importImages();
            if (!success && !this.reportFailure) {
                this.cache.getClass();
            }
        }
        return success;
    }

    /**
     * getPriority。
     *
     * @return int
     */
    @Override
    public final int getPriority() {
        // Fixed priority 30, the same value IsoAutoControlGetTask returns;
        // MeasureAutoCaptureFocusTask returns 20.
        return 30;
    }
}
