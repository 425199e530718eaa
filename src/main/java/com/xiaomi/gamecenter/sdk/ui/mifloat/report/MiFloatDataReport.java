/*
 * Reports floating-window exposures and clicks as tracking events. Each report method builds a
 * OneTrackEventBean from a page name, an event name and, for some methods, an event id. It then
 * hands the bean to the DataCollectFactory singleton through trackClick, which also carries
 * exposure events. setCurrentEntry keeps the current app entry in a static field and starts a
 * ReportData event. Every method first offers the call to PatchProxy and skips its own body when
 * the proxy reports it as supported.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MiFloatMenuItemInfo;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import encoded.runtime.runtime.StringDecoder.StringDecoder.FeeInfo;
import encoded.runtime.runtime.StringDecoder.StringDecoder.StringDecoder;

public class MiFloatDataReport {
    private static final String TAG = Logger.DEF_TAG + StringDecoder.decode(new byte[]{}, 21);
    /**
     * Passed to every method's PatchProxy call, together with a number that differs for each
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so a single entry is shared by all callers; each setCurrentEntry call replaces it.
     */
    private static MiAppEntry currentEntry;

    public static void setCurrentEntry(MiAppEntry miAppEntry) {
        if (PatchProxy.proxy(new Object[]{miAppEntry}, null, changeQuickRedirect, true, 1371, new Class[]{MiAppEntry.class}, Void.TYPE).isSupported) {
            return;
        }
        currentEntry = miAppEntry;
        // Runs on every call, including when the same entry is set again.
        ReportData.startEvent();
    }

    public static void reportFloatClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean bean = new OneTrackEventBean.Builder().curpageName(FeeInfo.httpClient(new byte[]{}, 9)).curpageEventName(FeeInfo.httpClient(new byte[]{}, 74)).build();
        DataCollectFactory.getInstance().trackClick(bean);
    }

    public static void reportFloatCancel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean bean = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 207)).curpageEventName(StringDecoder.decode(new byte[]{}, 252)).build();
        DataCollectFactory.getInstance().trackClick(bean);
    }

    public static void reportMenuItemClick(MiFloatMenuItemInfo miFloatMenuItemInfo) {
        if (PatchProxy.proxy(new Object[]{miFloatMenuItemInfo}, null, changeQuickRedirect, true, 1374, new Class[]{MiFloatMenuItemInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // miFloatMenuItemInfo must be non-null, because the event id is read from it. This lets
        // each menu item be reported under its own id.
        OneTrackEventBean bean = new OneTrackEventBean.Builder().curpageName(FeeInfo.httpClient(new byte[]{}, 177)).curpageEventName(FeeInfo.httpClient(new byte[]{}, 150)).curpageEventId(miFloatMenuItemInfo.getEventId()).build();
        DataCollectFactory.getInstance().trackClick(bean);
    }

    /**
     * Unlike reportFloatClick, the caller supplies the event id, and it is passed to the builder
     * unchanged.
     */
    public static void reportFloatEventClick(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true, 1377, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean bean = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 185)).curpageEventName(FeeInfo.httpClient(new byte[]{}, 203)).curpageEventId(eventId).build();
        DataCollectFactory.getInstance().trackClick(bean);
    }

    public static void reportFloatExpose() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean bean = new OneTrackEventBean.Builder().curpageName(FeeInfo.httpClient(new byte[]{}, 224)).curpageEventName(StringDecoder.decode(new byte[]{}, 115)).build();
        // The exposure is recorded through trackClick, the same call the click reports use.
        DataCollectFactory.getInstance().trackClick(bean);
    }

    public static void reportFloatEventExpose(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true, 1378, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Takes a caller-given id like reportFloatEventClick, but uses a different page name and
        // event name.
        OneTrackEventBean bean = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 204)).curpageEventName(StringDecoder.decode(new byte[]{}, 169)).curpageEventId(eventId).build();
        DataCollectFactory.getInstance().trackClick(bean);
    }

    public static void reportFloatIdClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Here the event id is a fixed string rather than a parameter, unlike reportFloatIdEvent
        // below.
        OneTrackEventBean bean = new OneTrackEventBean.Builder().curpageName(FeeInfo.httpClient(new byte[]{}, 184)).curpageEventName(StringDecoder.decode(new byte[]{}, 7)).curpageEventId(FeeInfo.httpClient(new byte[]{}, 145)).build();
        DataCollectFactory.getInstance().trackClick(bean);
    }

    public static void reportFloatIdEvent(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true, 1379, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id comes from the caller, so each of these events can carry its own value.
        OneTrackEventBean bean = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 232)).curpageEventName(StringDecoder.decode(new byte[]{}, 243)).curpageEventId(eventId).build();
        DataCollectFactory.getInstance().trackClick(bean);
    }
}
