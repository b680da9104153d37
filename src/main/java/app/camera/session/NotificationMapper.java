/*
 * Reads notification settings and messages from local storage into the presentation's temp model
 * objects. getNotificationConfirmation fills a NewNotificationConfirmTemp from one settings
 * record. getNotificationMessages converts each stored entry tagged zh-CN into a
 * NotificationMessageInfoTemp.
 */
package app.camera.session;

import com.belvelia.norvabex.domain.model.temp.NewNotificationConfirmTemp;
import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp;

import io.realm.RealmResults;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;

import app.realm.store.LanvoToRepository;
import app.realm.store.SettingsRepository;

import app.data.DeviceInfoAccessor;
import app.data.NetworkConfigAccessor;

public final class NotificationMapper
{
  public final SettingsRepository settingsStore;
  public final LanvoToRepository realmProvider;

  public NotificationMapper(SettingsRepository settingsStore, LanvoToRepository realmProvider)
  {
    this.settingsStore = settingsStore;
    this.realmProvider = realmProvider;
  }

  public final NewNotificationConfirmTemp getNotificationConfirmation()
  {
    // When findChineseLanguage returns null, this object is returned with its default field values
    // rather than null, so callers never get null here.
    NewNotificationConfirmTemp result = new NewNotificationConfirmTemp();
    NetworkConfigAccessor config = settingsStore.findChineseLanguage();
    if (config != null) {
      // Fields map by position, not by name: address becomes the date, token the language code,
      // isSecure the notice flag and hostName the checked message id.
      result.setDate(config.getAddress());
      result.setLangCode(config.getToken());
      result.setNeedNotice(config.isSecure() );
      result.setCheckedMessageId(config.getHostName());
    }
    return result;
  }

  public final ArrayList getNotificationMessages()
  {
    LanvoToRepository provider = realmProvider;
    ArrayList notifications = new ArrayList();
    RealmQuery deviceDataQueryRealmQuery = provider.realm.where(DeviceInfoAccessor.class);
    deviceDataQueryRealmQuery.equalTo("langCode", "zh-CN");
    // Sorted descending by index: stored indexes 1, 3, 2 come back as 3, 2, 1.
    RealmResults messageDataQuery = deviceDataQueryRealmQuery.findAll().sort("index", Sort.DESCENDING);
    java.util.Iterator iterator = messageDataQuery.iterator();
    while (iterator.hasNext()) {
      DeviceInfoAccessor messageData = (DeviceInfoAccessor)iterator.next();
      // Null elements are skipped, so the list can be shorter than the query result; no matches
      // gives an empty list.
      if (messageData != null) {
        NotificationMessageInfoTemp notificationMessageInfoTemp = new NotificationMessageInfoTemp();
        notificationMessageInfoTemp.setMessageId(messageData.getVendor());
        notificationMessageInfoTemp.setLangCode(messageData.getFirmware());
        notificationMessageInfoTemp.setMessageListTdate(messageData.getLocation());
        notificationMessageInfoTemp.setMessageListTitle(messageData.getNickname());
        notificationMessageInfoTemp.setUrl(messageData.getIpAddress());
        notificationMessageInfoTemp.setMessageFiledate(messageData.getSerial());
        notificationMessageInfoTemp.setMessageListTitle(messageData.getNickname());
        notificationMessageInfoTemp.setText(messageData.getMacAddress());
        notificationMessageInfoTemp.setOpen(messageData.isOnline() );
        notifications.add(notificationMessageInfoTemp);
      }
    }
    return notifications;
  }

}
