// Part of the local replacement for the app's HTTP backend (not app code): PLP Holiday
// membership price, destinations and booking requests.
package backend;

import java.time.LocalDate;
import java.util.Map;

import static backend.Json.filter;
import static backend.Json.map;
import static backend.Json.obj;
import static backend.Json.str;

final class Holidays {
    private Holidays() {
    }

    static void register(BackendServer s, Store st) {
        s.on("WebApi/MembershipPriceList", r -> {
            Map<String, Object> m = map(st.settings().get("membership"));
            return obj("price", m.get("price"), "gst", m.get("gst"), "productid", m.get("productid"), "msg", "", "status", "success");
        });
        s.on("PLPHoliday/PLPHolidayDestination", r -> obj("categories",
                filter(st.t("destinations"), d -> Boolean.TRUE.equals(d.get("IsActive"))), "status", "success"));

        // jsonstring = BookingHolidayRequest; Destination is the destination Id, dates are dd-MMM-yyyy.
        s.on("PLPHoliday/PLPHolidayBookingDetails", r -> {
            Map<String, Object> b = map(Store.GSON.fromJson(r.s("jsonstring").isEmpty() ? "{}" : r.s("jsonstring"), Map.class));
            Map<String, Object> u = st.user(str(b.get("UserId")));
            if (u == null) {
                return obj("status", "fail", "msg", "User not found");
            }
            String uid = str(u.get("userid"));
            if (!Boolean.TRUE.equals(u.get("isMember")) && !st.hasMembership(uid, "PLPHoliday")) {
                return obj("status", "fail", "msg", "Please buy the PLP Holiday membership to book a holiday");
            }
            Map<String, Object> dest = Json.first(st.t("destinations"), "Id", str(b.get("Destination")));
            if (dest == null) {
                return obj("status", "fail", "msg", "Please select a destination");
            }
            String in1 = iso(b.get("CheckInDate1"));
            String out1 = iso(b.get("CheckOutDate1"));
            if (in1.isEmpty() || out1.isEmpty() || out1.compareTo(in1) <= 0) {
                return obj("status", "fail", "msg", "Please select valid check-in and check-out dates");
            }
            st.t("holidayBookings").add(obj("Id", st.nextId("holidayBookings", "Id"), "CheckIn_Date", in1,
                    "CheckIn_Date_Option2", iso(b.get("CheckInDate2")), "CheckOut_Date", out1,
                    "CheckOut_Date_Option2", iso(b.get("CheckOutDate2")), "Destination", dest.get("Destination"),
                    "Image", dest.get("Image"), "Inquiry_DateTime", Json.now(), "No_Of_Nights", str(b.get("NoOfNights")),
                    "Status", "In Process", "UserId", uid));
            return obj("status", "success", "msg", "Your holiday booking request for " + dest.get("Destination") + " has been received");
        });
        s.on("PLPHoliday/PLPHolidayBookingList", r -> obj("BookingList",
                Json.newestFirst(Json.where(st.t("holidayBookings"), "UserId", r.s("UserId")), "Inquiry_DateTime"), "msg", "", "status", "success"));
    }

    /** dd-MMM-yyyy (as the app sends) to the stored yyyy-MM-dd'T'00:00:00; "" when absent. */
    private static String iso(Object o) {
        String s = str(o);
        LocalDate d = s.isEmpty() ? null : Json.parseUserDate(s);
        return d == null ? "" : d.atStartOfDay().format(Json.ISO);
    }
}
