/*
 * Keeps the connection's access token, refresh token and client ID in one app-private
 * SharedPreferences file. clearPreferences erases all keys in that file at once.
 */
package app.backend;

import android.content.Context;
import android.content.SharedPreferences;

public final class LanvoToPreferences extends BasePreferences {
   public final SharedPreferences preferences;

   public final void clearPreferences() {
      // apply() commits to memory right away and writes to disk in the background, so these
      // setters return before the value is persisted.
      this.preferences.edit().clear().apply();
   }

   public final void setAccessToken(String accessToken) {
      this.preferences.edit().putString("AccessToken", accessToken).apply();
   }

   public final void setClientId(String clientId) {
      this.preferences.edit().putString("ClientId", clientId).apply();
   }

   public final void setRefreshToken(String refreshToken) {
      this.preferences.edit().putString("RefreshToken", refreshToken).apply();
   }

   public LanvoToPreferences(Context context) {
      // Mode 0 is Context.MODE_PRIVATE, so only this app can read the stored tokens.
      this.preferences = context.getSharedPreferences("LanvoToConnectionPreferences", 0);
   }
}
