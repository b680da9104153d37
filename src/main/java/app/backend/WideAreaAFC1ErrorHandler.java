/*
 * Responds to a failed wide-area AFC1 setting by telling the owner's command sender that the
 * WIDE_AREA_AFC1 item was tapped.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WideAreaAFC1Repository;

import app.backend.CameraPropRequests.CameraCommandSender;

/**
 * ワイドエリアAFC1設定のエラーハンドリングを行います。
 */
public final class WideAreaAFC1ErrorHandler {
  public final DelegateHolder4 owner;

  public WideAreaAFC1ErrorHandler(DelegateHolder4 owner) {
    this.owner = owner;
  }

  /**
   * 設定のエラーハンドリングを行います。
   */
  public void handleError(WideAreaAFC1Repository.SetterErrorCode errorCode) {
    var error = WideAreaAfcErrorMapper.SETTER_ERROR_MAP.get(errorCode);
    try {
      // Reading owner.delegate.notifier happens inside the try, so a null link there is swallowed
      // like any sender failure. The call is made for every error code.
      CameraCommandSender sender = owner.delegate.notifier;
      var settingError = WideAreaAFC1SetTask.ERROR_CODE_MAP.get(error);
      sender.onSettingItemTapped(CameraSettingItemType.WIDE_AREA_AFC1);

    } catch (Exception e) {
      // 失敗は無視する
    }
  }
}
