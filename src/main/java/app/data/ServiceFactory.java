/*
 * Implements several unrelated interfaces, and the variant fixed at construction picks the
 * behavior of some of them. create builds an object from the container for variant 2, for variant
 * 3, or for any other value. F returns a TreeMap for variant 10 and a ConcurrentSkipListMap
 * otherwise. The other methods ignore variant: two size and slide a tab indicator, one combines
 * two status queries, one reads an identifier through a content provider with a cache, and one
 * reads the system clock.
 */
package app.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.internal.mlkit_vision_face_bundled.z4;
import com.google.android.material.tabs.TabLayout;

import java.util.TreeMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentSkipListMap;

import animation.Interpolators;
import registry.ComponentRegistry;
import oaidresult.CursorResult;
import binder.ComponentBinder;
import camera.CameraErrorListener;
import clock.Clock;
import app.device.LibraryDeviceInfoHelper;
import app.inject.ComponentContainer;
import app.inject.ComponentFactory;
import app.text.AppHelper;
import data.mapping.CursorSourceHolder;
import tabs.TabItemView;
import idsupport.status.QueryResult;
import idsupport.status.StatusProvider;
import idsupport.status.StatusQuery;
import oaid.Builder;
import oaid.CachedIdInfo;
import provider.Provider;

public class ServiceFactory implements ComponentFactory, CameraErrorListener, Clock, com.google.gson.internal.o_2, StatusProvider {
    /**
     * Read only by create and F; values other than 2, 3 and 10 take their default branches.
     */
    public final int variant;

    public ServiceFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Variant 2 builds AppHelper and variant 3 wraps the LibraryDeviceInfoHelper provider. Any other
        // value builds a ComponentBinder from the registry.
        switch (variant) {
            case 2: {
                ComponentRegistry componentBinder = (ComponentRegistry) container.get(ComponentRegistry.class);
                return new AppHelper();
            }
            case 3: {
                Provider provider = container.getProvider(LibraryDeviceInfoHelper.class);
                return new CursorSourceHolder(provider);
            }
            default: {
                ComponentRegistry componentBinder = (ComponentRegistry) container.get(ComponentRegistry.class);
                return new ComponentBinder(componentBinder);
            }
        }
    }

    // Bounds of the tab content, at least 24dp wide; plain view bounds when full-width indicators are used.
    public static RectF computeTabBounds(TabLayout tabs, View currentTab) {
        // A missing tab gives an all-zero rectangle, so updateIndicatorBounds then treats that
        // side's edges as 0.
        if (currentTab == null) {
            return new RectF();
        }
        if (tabs.A || !(currentTab instanceof TabItemView)) {
            return new RectF(currentTab.getLeft(), currentTab.getTop(), currentTab.getRight(), currentTab.getBottom());
        }

        TabItemView item = (TabItemView) currentTab;
        int contentWidth = item.getContentWidth();
        int contentHeight = item.getContentHeight();

        Context context = item.getContext();
        int value = 24;
        float cameraFocusDistance = com.google.android.material.internal.j.d((Context) context, (int) (value));

        // If the content is 40 wide and the call above returns 60, boxWidth is 60; content 90 wide
        // keeps 90.
        int boxWidth = contentWidth < (int) cameraFocusDistance ? (int) cameraFocusDistance : contentWidth;
        int tabLeft = currentTab.getLeft();
        int tabRight = currentTab.getRight();
        // The box is centred on the tab: left 100 and right 300 give a centre of 200, so a 60 wide
        // box spans 170 to 230.
        int contentLeft = (tabLeft + tabRight) / 2;

        int tabTop = currentTab.getTop();
        int tabBottom = currentTab.getBottom();
        int contentTop = (tabTop + tabBottom) / 2;

        int halfWidth = boxWidth / 2;
        int ltrb = contentLeft - halfWidth;
        // Halves use integer division, so a height of 61 becomes 30 on each side and the rectangle
        // comes out one unit shorter.
        return new RectF(ltrb, contentTop - (contentHeight / 2), contentLeft + halfWidth, contentTop + (contentHeight / 2));
    }

    // Moves the indicator horizontally between two tabs according to the given fraction.
    public void updateIndicatorBounds(TabLayout tabs, View startTab, View endTab, float fraction, Drawable indicator) {
        RectF startBounds = computeTabBounds(tabs, startTab);
        RectF endBounds = computeTabBounds(tabs, endTab);
        int startLeft = (int) startBounds.left;
        int endLeft = (int) endBounds.left;
        LinearInterpolator interpolator = Interpolators.LINEAR_INTERPOLATOR;
        // Linear blend of the left edges: start 100, end 300 and fraction 0.25 give 100 +
        // round(200 × 0.25) = 150; fraction 0 keeps the start tab's edge and 1 reaches the end
        // tab's.
        int left = Math.round((endLeft - startLeft) * fraction) + startLeft;
        // Top and bottom come from the drawable's current bounds, so they must already be set
        // before this call.
        int top = indicator.getBounds().top;
        int startRight = (int) startBounds.right;
        indicator.setBounds(left, top, Math.round(fraction * ((int) endBounds.right - startRight)) + startRight, indicator.getBounds().bottom);
    }

    @Override
    public QueryResult fetchResult(Context context, String methodName, StatusQuery httpUtil) {
        QueryResult result = new QueryResult();

        // The flagged query runs first; a non-zero value returns with flag 1 and skips the second
        // query, leaving code as QueryResult set it.
        result.value = httpUtil.queryStatusWithFlag(context, methodName, true);
        if (result.value != 0) {
            result.flag = 1;
            return result;
        }

        result.code = httpUtil.queryStatus(context, methodName);
        // Reached only when value was 0: a non-zero code sets flag -1, while two zeros leave flag
        // unchanged.
        if (result.code != 0) {
            result.flag = -1;
        }
        return result;
    }

    // Reads the OAID from the Flyme OpenID content provider, reusing the cached value while it has not expired.
    @Override
    public String fetchOaid(Context context) {
        Cursor cursor;
        if (context == null) {
            return null;
        } else {
            Context currentApplication = null;
            boolean isFlymeOs = false;

            try {
                // The reflective lookup is kept after it first succeeds, so later calls go
                // straight to invoke, which gets a null receiver as a static method does.
                if (z4.a == null) {
                    z4.a = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                    z4.a.setAccessible(true);
                }
                currentApplication = (Context) z4.a.invoke(currentApplication);
            } catch (Exception exception) {
                StringBuilder stringBuilder = new StringBuilder("ActivityThread:currentApplication --> ");
                stringBuilder.append(exception.toString());
                Log.e("OpenIdHelper", stringBuilder.toString());
            }

            if (currentApplication != null) {
                isFlymeOs = Builder.getInstance().isSupported(currentApplication, false);
            }

            if (!isFlymeOs) {
                return null;
            } else {
                Builder flymeOaidManager = Builder.getInstance();
                Context appContext = context.getApplicationContext();
                CachedIdInfo idInfo = (CachedIdInfo) flymeOaidManager.cache;
                String oaid;

                // An identifier whose expiry, in System.currentTimeMillis terms, is still in the
                // future is returned without querying the provider.
                if (idInfo.expiry > System.currentTimeMillis()) {
                    oaid = idInfo.oaid;
                } else {
                    if (!flymeOaidManager.isSupported(appContext, true)) {
                        return null;
                    }

                    oaid = null;

                    cursor = null;
                    try {
                        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                        ContentResolver contentResolver = appContext.getContentResolver();
                        // The cached token is the only selection argument, and the parsed result
                        // replaces both the cached identifier and its expiry, even when the parsed
                        // value is null.
                        cursor = contentResolver.query(uri, null, null, new String[]{idInfo.token}, null);
                        if (cursor != null) {
                            CursorResult queryInfo = Builder.parseCursor(cursor);

                            oaid = (String) queryInfo.value;
                            idInfo.oaid = oaid;
                            idInfo.expiry = queryInfo.expiry;
                            // Any result code other than 1000 triggers refresh on the manager, but
                            // the identifier just read is still returned.
                            if (queryInfo.code != 1000) {
                                flymeOaidManager.refresh(appContext);
                                if (!flymeOaidManager.isSupported(appContext, false)) {
                                    new StringBuilder("not support, forceQuery isSupported: ").append(flymeOaidManager.isSupported(appContext, true));
                                }
                            }
                        } else if (flymeOaidManager.isSupported(appContext, false)) {
                            new StringBuilder("forceQuery isSupported : ").append(flymeOaidManager.isSupported(appContext, true));
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                return oaid;
            }
        }
    }

    @Override
    public long elapsedRealtime() {
        // Milliseconds since boot, counting deep sleep, so changes to the wall clock do not affect
        // it.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public Object F() {
        // Variant 10 gets an unsynchronised sorted map, and any other variant gets a sorted map
        // that allows concurrent access.
        if (variant == 10) {
            return new TreeMap<>();
        }
        ConcurrentMap<String, String> concurrentMapInstance = new ConcurrentSkipListMap<String, String>();
        return concurrentMapInstance;
    }
}
