/*
 * Supplies a fixed list of time-zone IDs. The list is parsed once, on the first request, from an
 * embedded JSON array literal and kept in a static field. Each call to getTimeZoneIds returns a
 * new copy, so callers can change their list without touching the shared one.
 */
package com.cyvonex.utils.time;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TimeZoneList {
    /**
     * Null until the first load, and filled only while holding the class lock.
     */
    private static List<String> zoneIds;

    private static void loadZoneIds() {
        // The first check runs without the lock so that calls after loading skip synchronization;
        // the inner check keeps a single list instance.
        if (zoneIds == null) {
            synchronized (TimeZoneList.class) {
                if (zoneIds == null) {
                    zoneIds = new ArrayList<>();
                }
                try {
                    // Entries are added in array order, and this is the order callers receive.
                    JSONArray array = new JSONArray("[\"America/Adak\", \"America/Anchorage\", \"America/Los_Angeles\", \"America/Phoenix\", \"America/Denver\", \"America/Guatemala\", \"America/Chicago\", \"America/Bogota\", \"America/New_York\", \"America/Caracas\", \"America/Halifax\", \"America/Santo_Domingo\", \"America/Santiago\", \"America/St_Johns\", \"America/Godthab\", \"America/Argentina/Buenos_Aires\", \"America/Montevideo\", \"America/Noronha\", \"America/Mexico_City\", \"Atlantic/Azores\", \"Atlantic/Cape_Verde\", \"Africa/Lagos\", \"Africa/Windhoek\", \"Africa/Johannesburg\", \"Asia/Baghdad\", \"Asia/Beirut\", \"Asia/Tehran\", \"Asia/Dubai\", \"Asia/Baku\", \"Asia/Kabul\", \"Asia/Yekaterinburg\", \"Asia/Karachi\", \"Asia/Kolkata\", \"Asia/Kathmandu\", \"Asia/Dhaka\", \"Asia/Omsk\", \"Asia/Rangoon\", \"Asia/Krasnoyarsk\", \"Asia/Jakarta\", \"Asia/Shanghai\", \"Asia/Irkutsk\", \"Asia/Yakutsk\", \"Asia/Tokyo\", \"Asia/Kamchatka\", \"Asia/Bangkok\", \"Asia/Amman\", \"Asia/Vladivostok\", \"Australia/Sydney\", \"Australia/Lord_Howe\", \"Australia/Darwin\", \"Australia/Adelaide\", \"Australia/Brisbane\", \"Australia/Eucla\", \"Europe/Rome\", \"Europe/Paris\", \"Europe/Moscow\", \"Europe/London\", \"Europe/Berlin\", \"Pacific/Noumea\", \"Pacific/Norfolk\", \"Pacific/Auckland\", \"Pacific/Majuro\", \"Pacific/Chatham\", \"Pacific/Tongatapu\", \"Pacific/Kiritimati\", \"Pacific/Pago_Pago\", \"Pacific/Apia\", \"Pacific/Easter\", \"Pacific/Honolulu\", \"Pacific/Marquesas\", \"Pacific/Gambier\", \"Pacific/Pitcairn\", \"US/Hawaii\", \"US/Pacific\", \"US/Central\", \"US/Eastern\", \"US/Alaska\", \"US/Mountain\", \"UTC\"]");
                    for (int i = 0; i < array.length(); i++) {
                        zoneIds.add(array.getString(i));
                    }

                } catch (JSONException e) {

                }
            }
        }
    }

    public static List<String> getTimeZoneIds() {
        loadZoneIds();
        // Copies under the same lock that guards loading, so a copy never sees a half-filled list
        // from another thread.
        synchronized (TimeZoneList.class) {
            List<String> result = new ArrayList<>();
            result.addAll(zoneIds);
            return result;
        }
    }

}
