package lorvabex.server;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Helpers shared by the areas: dates, masking, rounding, sorting and paging. */
public final class Api {
    private Api() {
    }

    static final ZoneId IST = ZoneId.of("Asia/Kolkata");
    private static final DateTimeFormatter ISO_MS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    /** Today in India, yyyy-MM-dd. */
    public static String today() {
        return LocalDate.now(IST).toString();
    }

    /**
     * An Indian calendar date (yyyy-MM-dd) as the API timestamp the app parses
     * ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", UTC): midnight IST, i.e. 18:30 Z of the day before.
     */
    public static String isoDate(String day) {
        if (day == null || day.isEmpty()) return "";
        LocalDate d = LocalDate.parse(day.substring(0, 10));
        return d.atStartOfDay(IST).withZoneSameInstant(ZoneOffset.UTC).format(ISO_MS);
    }

    public static String maskPhone(String p) {
        if (p == null || p.length() < 4) return p;
        return "XXXXXX" + p.substring(p.length() - 4);
    }

    public static String maskEmail(String e) {
        int at = e == null ? -1 : e.indexOf('@');
        if (at < 1) return e;
        return e.charAt(0) + "****" + e.substring(at);
    }

    public static double round(double v, int places) {
        double f = Math.pow(10, places);
        return Math.round(v * f) / f;
    }

    /** Sorts rows by a field: numbers numerically (missing/blank last), text case-insensitively. */
    public static void sort(List<Map<String, Object>> rows, String field, boolean desc) {
        Comparator<Map<String, Object>> c = (a, b) -> {
            Object x = a.get(field), y = b.get(field);
            boolean xn = x == null || "".equals(x), yn = y == null || "".equals(y);
            if (xn || yn) return xn == yn ? 0 : xn ? 1 : -1;   // blanks last either way
            int r;
            double dx = Json.num(a, field, Double.NaN), dy = Json.num(b, field, Double.NaN);
            if (!Double.isNaN(dx) && !Double.isNaN(dy)) r = Double.compare(dx, dy);
            else r = String.valueOf(x).compareToIgnoreCase(String.valueOf(y));
            return desc ? -r : r;
        };
        rows.sort(c);
    }

    /** One page (1-based) of rows. */
    public static <T> List<T> page(List<T> rows, int currentPage, int pageSize) {
        if (pageSize <= 0) return new ArrayList<>(rows);
        int from = Math.max(0, (Math.max(1, currentPage) - 1) * pageSize);
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    public static boolean truthy(Object v) {
        if (v == null) return false;
        if (v instanceof Boolean) return (Boolean) v;
        String s = String.valueOf(v).trim();
        return s.equalsIgnoreCase("true") || s.equals("1") || s.equalsIgnoreCase("y") || s.equalsIgnoreCase("yes");
    }
}
