// Part of the local replacement for the app's HTTP backend (not app code): JSON, number, date and
// list helpers shared by the area classes.
package backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

final class Json {
    /** Dates are kept and sent as the app parses them: yyyy-MM-dd'T'HH:mm:ss. */
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private Json() {
    }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    /** Text of a value; whole numbers lose their ".0". */
    static String str(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && (Double) o == Math.rint((Double) o) && !((Double) o).isInfinite()) {
            return String.valueOf(((Double) o).longValue());
        }
        return o.toString().trim();
    }

    static double num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number for output: a Long when whole (so integer fields of the app accept it), else rounded to 2 places. */
    static Object n(double d) {
        double r = Math.round(d * 100) / 100.0;
        return r == Math.rint(r) ? (Object) (long) r : (Object) r;
    }

    /** A number as text, as the app's String-typed amounts expect. */
    static String fmt(double d) {
        return str(n(d));
    }

    static boolean is(Object o, String s) {
        return str(o).equalsIgnoreCase(s);
    }

    static List<Map<String, Object>> filter(List<Map<String, Object>> rows, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, Object value) {
        return filter(rows, r -> is(r.get(key), str(value)));
    }

    static Map<String, Object> first(List<Map<String, Object>> rows, String key, Object value) {
        List<Map<String, Object>> l = where(rows, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    static double sum(List<Map<String, Object>> rows, String key) {
        double s = 0;
        for (Map<String, Object> r : rows) {
            s += num(r.get(key));
        }
        return s;
    }

    /** Newest first by the given date key. */
    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String key) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((Map<String, Object> r) -> str(r.get(key))).reversed());
        return out;
    }

    /** Shallow copies with SrNo numbered from 1, for lists that carry a serial number. */
    static List<Map<String, Object>> numbered(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> c = new LinkedHashMap<>(r);
            c.put("SrNo", out.size() + 1);
            out.add(c);
        }
        return out;
    }

    static String now() {
        return LocalDateTime.now().format(ISO);
    }

    /** The date part of a stored date, or null. */
    static LocalDate date(Object o) {
        String s = str(o);
        try {
            return LocalDate.parse(s.length() >= 10 ? s.substring(0, 10) : s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Parses a date the app types in: dd-MM-yyyy, dd/MM/yyyy, dd-MMM-yyyy or yyyy-MM-dd. */
    static LocalDate parseUserDate(String s) {
        String[] patterns = {"yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "dd-MMM-yyyy", "d-MMM-yyyy", "dd MMM yyyy"};
        for (String p : patterns) {
            try {
                return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(p, Locale.ENGLISH));
            } catch (RuntimeException e) {
                // try the next pattern
            }
        }
        return date(s);
    }

    /**
     * The app's period filters: "1" today, "2" this week, "3" this month, "4" this year,
     * "7" the last three months (last quarter); "5", "" or anything else means all.
     */
    static boolean inPeriod(Object when, String filter) {
        String f = filter == null ? "" : filter.trim();
        if (!f.matches("[12347]")) {
            return true;
        }
        LocalDate d = date(when);
        LocalDate today = LocalDate.now();
        if (d == null) {
            return false;
        }
        switch (f) {
            case "1":
                return d.equals(today);
            case "2":
                return !d.isBefore(today.with(DayOfWeek.MONDAY)) && !d.isAfter(today);
            case "3":
                return d.getYear() == today.getYear() && d.getMonth() == today.getMonth();
            case "4":
                return d.getYear() == today.getYear();
            default:
                return !d.isBefore(today.minusMonths(3)) && !d.isAfter(today);
        }
    }

    /** Financial year "2019-2020" runs from 1 April 2019 to 31 March 2020; "" means all. */
    static boolean inFinancialYear(Object when, String fy) {
        if (fy == null || !fy.trim().matches("\\d{4}-\\d{4}")) {
            return true;
        }
        LocalDate d = date(when);
        int start = Integer.parseInt(fy.trim().substring(0, 4));
        return d != null && !d.isBefore(LocalDate.of(start, 4, 1)) && d.isBefore(LocalDate.of(start + 1, 4, 1));
    }

    /** Month number from "03", "3", "March", "Mar" or "Sept"; 0 when not a month. */
    static int monthNo(String m) {
        String s = m == null ? "" : m.trim();
        if (s.matches("\\d{1,2}")) {
            return Integer.parseInt(s);
        }
        for (int i = 0; i < 12; i++) {
            if (s.length() >= 3 && s.substring(0, 3).equalsIgnoreCase(MONTHS[i])) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Month filter: Month "" means all, "Today" and "Current week" are periods, else month (and year when given). */
    static boolean inMonth(Object when, String month, String year) {
        String m = month == null ? "" : month.trim();
        if (m.equalsIgnoreCase("Today")) {
            return inPeriod(when, "1");
        }
        if (m.equalsIgnoreCase("Current week")) {
            return inPeriod(when, "2");
        }
        LocalDate d = date(when);
        int mn = monthNo(m);
        String y = year == null ? "" : year.trim();
        if (d == null) {
            return m.isEmpty() && y.isEmpty();
        }
        return (mn == 0 || d.getMonthValue() == mn) && (y.isEmpty() || String.valueOf(d.getYear()).equals(y));
    }

    /** "Mar 2024" for a stored date. */
    static String monthLabel(LocalDate d) {
        return MONTHS[d.getMonthValue() - 1] + " " + d.getYear();
    }
}
