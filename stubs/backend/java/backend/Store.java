// Part of the local replacement for the app's HTTP backend (not app code): the in-memory data of
// one server instance, loaded fresh from stubs/backend/data.json, plus what the app sends in.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Json.filter;
import static backend.Json.is;
import static backend.Json.list;
import static backend.Json.map;
import static backend.Json.num;
import static backend.Json.str;

final class Store {
    /** Whole numbers load as Long so that they go back out without ".0". */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final Map<String, Object> data;
    private final Map<String, String> otps = new HashMap<>();
    /** Mobile numbers confirmed through the family-referral OTP. */
    final Set<String> verifiedMobiles = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    /** Files sent in, by their path under uploads/. */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** The seed data's images lie in the uploads/ folder beside the data file. */
    private final Path seedUploads;

    Store(Path file) {
        seedUploads = file.toAbsolutePath().resolveSibling("uploads");
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** System property backend.data, else stubs/backend/data.json under the working directory. */
    static Path dataFile() {
        String p = System.getProperty("backend.data");
        return p != null && !p.isEmpty() ? Paths.get(p) : Paths.get("stubs", "backend", "data.json");
    }

    /** A table of the data file; created empty when the file has none. */
    List<Map<String, Object>> t(String name) {
        Object o = data.get(name);
        if (!(o instanceof List)) {
            o = new ArrayList<Map<String, Object>>();
            data.put(name, o);
        }
        return list(o);
    }

    Map<String, Object> settings() {
        return map(data.get("settings"));
    }

    double setting(String key) {
        return num(settings().get(key));
    }

    /** Keeps a file sent in under its path (uploads/...) and gives the path back. */
    String keep(String path, byte[] bytes) {
        uploads.put(path, bytes);
        return path;
    }

    /** A file under uploads/: one sent in, else a seed image; null when there is none. */
    byte[] file(String path) throws IOException {
        byte[] kept = uploads.get(path);
        if (kept != null) {
            return kept;
        }
        Path seed = seedUploads.resolveSibling(path).normalize();
        return seed.startsWith(seedUploads) && Files.isRegularFile(seed) ? Files.readAllBytes(seed) : null;
    }

    /** Rows of a table that belong to a user (key UserId). */
    List<Map<String, Object>> of(String table, String userId) {
        return Json.where(t(table), "UserId", userId);
    }

    long nextId(String table, String key) {
        long max = 0;
        for (Map<String, Object> r : t(table)) {
            max = Math.max(max, (long) num(r.get(key)));
        }
        return max + 1;
    }

    /** A user by user id or mobile number. */
    Map<String, Object> user(String key) {
        if (key == null || key.trim().isEmpty()) {
            return null;
        }
        for (Map<String, Object> u : t("users")) {
            if (is(u.get("userid"), key.trim()) || is(u.get("mobileno"), key.trim())) {
                return u;
            }
        }
        return null;
    }

    /** A user by login name: user name, mobile number or e-mail. */
    Map<String, Object> userByLogin(String login) {
        if (login == null || login.trim().isEmpty()) {
            return null;
        }
        for (Map<String, Object> u : t("users")) {
            if (is(u.get("username"), login.trim()) || is(u.get("mobileno"), login.trim()) || is(u.get("emailid"), login.trim())) {
                return u;
            }
        }
        return null;
    }

    /** Users whose upline (ReferredBy) is the given user. */
    List<Map<String, Object>> downline(String userId) {
        return Json.where(t("users"), "ReferredBy", userId);
    }

    /** A new 4-digit OTP for a mobile number (or other key), kept and printed on the console. */
    String newOtp(String key) {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(key.trim(), otp);
        System.out.println("OTP for " + key.trim() + ": " + otp);
        return otp;
    }

    /** True when the OTP matches the one last sent to the key; a matched OTP is used up. */
    boolean checkOtp(String key, String otp) {
        String k = key == null ? "" : key.trim();
        if (otp != null && !k.isEmpty() && otp.trim().equals(otps.get(k))) {
            otps.remove(k);
            return true;
        }
        return false;
    }

    String otpFor(String key) {
        return otps.get(key);
    }

    /** Wallet balance of the given boxes (BoxTypeId); PaymentTypeId 2 credits, 1 debits. */
    double wallet(String userId, int... boxes) {
        double s = 0;
        for (Map<String, Object> r : of("wallet", userId)) {
            for (int b : boxes) {
                if ((int) num(r.get("BoxTypeId")) == b) {
                    s += signed(r);
                }
            }
        }
        return s;
    }

    /** Gold-point ledger rows of a user. */
    List<Map<String, Object>> gp(String userId) {
        return of("goldLedger", userId);
    }

    /** Gold-point balance; with redeemableOnly, non-redeemable credits (BoxTypeId 2) are left out. */
    double gpBalance(String userId, boolean redeemableOnly) {
        double s = 0;
        for (Map<String, Object> r : gp(userId)) {
            if (!redeemableOnly || (int) num(r.get("BoxTypeId")) != 2 || isDebit(r)) {
                s += signed(r);
            }
        }
        return s;
    }

    static boolean isDebit(Map<String, Object> r) {
        return (int) num(r.get("PaymentTypeId")) == 1;
    }

    static double signed(Map<String, Object> r) {
        return isDebit(r) ? -num(r.get("Amount")) : num(r.get("Amount"));
    }

    /** Gold referrals entered by a user. */
    List<Map<String, Object>> referrals(String userId) {
        return of("goldReferrals", userId);
    }

    /** Gold referrals entered by the users a user referred. */
    List<Map<String, Object>> indirectReferrals(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : downline(userId)) {
            out.addAll(referrals(str(d.get("userid"))));
        }
        return out;
    }

    /** True when the user holds a membership sale of the given kind (FastTrack, PLPHoliday). */
    boolean hasMembership(String userId, String kind) {
        return !filter(of("memberships", userId), r -> is(r.get("Type"), kind)).isEmpty();
    }
}
