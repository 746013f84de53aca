// Part of the local replacement for the app's HTTP backend (not app code): app info, login with
// password or mobile OTP, registration, profile edit, forgotten password, PAN link, join-now and
// e-mail OTP.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Json.fmt;
import static backend.Json.num;
import static backend.Json.obj;
import static backend.Json.str;

final class Accounts {
    private Accounts() {
    }

    static void register(BackendServer s, Store st) {
        // Active when the sent version code is at least the data file's minVersionCode.
        s.on("NRIUser/info", r -> {
            Map<String, Object> set = st.settings();
            boolean active = r.l("version") >= (long) num(set.get("minVersionCode"));
            return obj("status", "success", "info", obj("tax", set.get("tax"), "currency", set.get("currency"),
                    "active", active, "shipping", set.get("shipping")));
        });

        // Password login; users with otpLogin need an OTP once per new device.
        s.on("NRIUser/UserLogin", r -> {
            Map<String, Object> u = st.userByLogin(r.s("username"));
            if (u == null || !str(u.get("password")).equals(r.s("password")) || r.s("password").isEmpty()) {
                return login(st, null, "fail", "Invalid user name or password");
            }
            u.put("fcmtoken", r.s("fcmtoken"));
            if (Boolean.TRUE.equals(u.get("otpLogin")) && !devices(u).contains(r.s("DeviceId"))) {
                st.newOtp(str(u.get("mobileno")));
                return login(st, u, "otp", "OTP has been sent to your registered mobile number");
            }
            return login(st, u, "success", "Login successful");
        });
        s.on("NRIUser/UserLoginVerified", r -> {
            Map<String, Object> u = st.userByLogin(r.s("username"));
            if (u == null || !str(u.get("password")).equals(r.s("password"))) {
                return login(st, null, "fail", "Invalid user name or password");
            }
            if (!st.checkOtp(str(u.get("mobileno")), r.s("otp"))) {
                return login(st, null, "fail", "Invalid OTP");
            }
            addDevice(u, r.s("DeviceId"));
            return login(st, u, "success", "Login successful");
        });
        s.on("NRIUser/UserLoginWithMobile", r -> {
            Map<String, Object> u = st.user(r.s("mobileno"));
            if (u == null || !str(u.get("mobileno")).equals(r.s("mobileno"))) {
                return login(st, null, "fail", "This mobile number is not registered with us");
            }
            u.put("fcmtoken", r.s("fcmtoken"));
            st.newOtp(r.s("mobileno"));
            return login(st, null, "otp", "OTP has been sent to " + r.s("mobileno"));
        });
        s.on("NRIUser/UserLoginWithMobileVerified", r -> {
            Map<String, Object> u = st.user(r.s("mobileno"));
            if (u == null || !st.checkOtp(r.s("mobileno"), r.s("otp"))) {
                return login(st, null, "fail", "Invalid OTP");
            }
            addDevice(u, r.s("DeviceId"));
            return login(st, u, "success", "Login successful");
        });

        s.on("NRIUser/ForgotPassword", r -> {
            Map<String, Object> u = st.userByLogin(r.s("username"));
            if (u == null) {
                return visitor("fail", "User name not found");
            }
            st.newOtp(str(u.get("mobileno")));
            return visitor("success", "OTP has been sent to your registered mobile number");
        });
        s.on("NRIUser/UpdatePassword", r -> {
            Map<String, Object> u = st.userByLogin(r.s("username"));
            if (u == null) {
                return visitor("fail", "User name not found");
            }
            if (r.s("newpassword").isEmpty()) {
                return visitor("fail", "Please enter a new password");
            }
            if (!st.checkOtp(str(u.get("mobileno")), r.s("Otp"))) {
                return visitor("fail", "Invalid OTP");
            }
            u.put("password", r.s("newpassword"));
            return visitor("success", "Password updated successfully");
        });

        // Registration: the OTP goes to the new mobile; the verified call creates the user.
        s.on("NRIUser/RegisterUser", r -> {
            String clash = clash(st, null, r.s("Mobile"), r.s("UserName"));
            if (clash != null) {
                return registered(r, "fail", clash);
            }
            st.newOtp(r.s("Mobile"));
            return registered(r, "success", "OTP has been sent to " + r.s("Mobile"));
        });
        s.on("NRIUser/RegisterVerifiedUser", r -> {
            String clash = clash(st, null, r.s("Mobile"), r.s("UserName"));
            if (clash != null) {
                return login(st, null, "fail", clash);
            }
            if (!st.checkOtp(r.s("Mobile"), r.s("otp"))) {
                return login(st, null, "fail", "Invalid OTP");
            }
            Map<String, Object> u = newUser(st, r.s("Name"), r.s("Mobile"), r.s("Emailid"), r.s("UserName"), r.s("Password"));
            u.put("fcmtoken", r.s("NRIFCMid"));
            addDevice(u, r.s("DeviceId"));
            return login(st, u, "success", "Registration successful");
        });

        s.on("NRIUser/EditUser", r -> {
            Map<String, Object> u = st.user(r.s("UserId"));
            String clash = u == null ? "User not found" : clash(st, u, r.s("Mobile"), "");
            if (clash != null) {
                return registered(r, "fail", clash);
            }
            st.newOtp(r.s("Mobile"));
            return registered(r, "success", "OTP has been sent to " + r.s("Mobile"));
        });
        s.on("NRIUser/EditUserVerified", r -> {
            Map<String, Object> u = st.user(r.s("UserId"));
            String clash = u == null ? "User not found" : clash(st, u, r.s("Mobile"), "");
            if (clash != null) {
                return registered(r, "fail", clash);
            }
            if (!st.checkOtp(r.s("Mobile"), r.s("otp"))) {
                return registered(r, "fail", "Invalid OTP");
            }
            u.put("name", r.s("Name"));
            u.put("mobileno", r.s("Mobile"));
            u.put("emailid", r.s("Emailid"));
            return registered(r, "success", "Profile updated successfully");
        });

        // PAN card link: a valid PAN (ABCDE1234F) and the name on the card are kept on the user.
        s.on("NRIUser/LinkPANCard", r -> {
            Map<String, Object> u = st.user(r.s("UserId"));
            String pan = r.s("PanNo").toUpperCase();
            if (u == null) {
                return obj("status", "fail", "msg", "User not found");
            }
            if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
                return obj("status", "fail", "msg", "Please enter a valid PAN");
            }
            u.put("PanNo", pan);
            u.put("PanName", r.s("Name"));
            return obj("status", "success", "msg", "PAN card linked successfully", "Id", str(u.get("userid")));
        });

        // Join now (loopj): OTP to a mobile; verifying it signs in the user with that mobile,
        // creating one when none exists. The OTP is not put in the reply, only on the console.
        s.on("User/JoinNowWithMobile", r -> {
            if (!r.s("mobileno").matches("\\d{10,15}")) {
                return obj("status", "fail", "statusmsg", "Please enter a valid mobile number", "otp", "");
            }
            st.newOtp(r.s("mobileno"));
            return obj("status", "success", "statusmsg", "OTP has been sent to " + r.s("mobileno"), "otp", "");
        });
        s.on("User/JoinNowVerifyOTP", r -> {
            if (!st.checkOtp(r.s("MobileNo"), r.s("otp"))) {
                return obj("status", "Failed", "statusmsg", "OTP has not matched", "UserId", "");
            }
            Map<String, Object> u = st.user(r.s("MobileNo"));
            if (u == null) {
                u = newUser(st, r.s("MobileNo"), r.s("MobileNo"), "", r.s("MobileNo"), "");
            }
            addDevice(u, r.s("DeviceId"));
            return obj("status", "success", "statusmsg", "Mobile number verified", "UserId", str(u.get("userid")));
        });
        // E-mail OTP: the OTP sent to the e-mail or, failing that, to the mobile confirms the e-mail.
        s.on("User/EmailVerifyOTP", r -> {
            Map<String, Object> u = st.user(r.s("UserId"));
            if (u == null) {
                u = st.user(r.s("MobileNo"));
            }
            if (u == null || !(st.checkOtp(r.s("Email"), r.s("otp")) || st.checkOtp(r.s("MobileNo"), r.s("otp")))) {
                return obj("status", "Failed", "statusmsg", "OTP has not matched", "Name", "", "Password", "",
                        "EmailId", "", "MobileNo", "", "UserId", "");
            }
            u.put("emailid", r.s("Email"));
            return obj("status", "success", "statusmsg", "E-mail verified", "Name", str(u.get("name")),
                    "Password", str(u.get("password")), "EmailId", str(u.get("emailid")),
                    "MobileNo", str(u.get("mobileno")), "UserId", str(u.get("userid")));
        });
    }

    /** LoginResponse keys; the profile only with a user. */
    static Map<String, Object> login(Store st, Map<String, Object> u, String status, String msg) {
        Map<String, Object> m = obj("status", status, "msg", msg, "error_msg", msg);
        if (u != null) {
            String id = str(u.get("userid"));
            m.put("userid", id);
            for (String k : new String[]{"name", "username", "emailid", "mobileno", "address", "City", "State", "Pincode", "PromoCode", "m2muser"}) {
                m.put(k, str(u.get(k)));
            }
            m.put("isMember", Boolean.TRUE.equals(u.get("isMember")));
            m.put("creditboxbalance", Json.n(st.wallet(id, 2)));
            m.put("utilitycashboxbalance", Json.n(st.wallet(id, 1)));
            m.put("rebirthbalance", Json.n(st.wallet(id, 4)));
        }
        return m;
    }

    private static Map<String, Object> visitor(String status, String message) {
        return obj("status", status, "message", message, "error_msg", status.equals("success") ? "" : message);
    }

    /** RegisterResponse keys, echoing what was sent. */
    private static Map<String, Object> registered(BackendServer.Req r, String status, String msg) {
        return obj("status", status, "error_msg", msg, "Name", r.s("Name"), "UserName", r.s("UserName"),
                "Emailid", r.s("Emailid"), "Mobile", r.s("Mobile"), "Password", r.s("Password"),
                "FCMId", r.s("NRIFCMid"), "referalCode", "");
    }

    /** Why a mobile or user name cannot be used by (another than) the given user, or null. */
    private static String clash(Store st, Map<String, Object> self, String mobile, String userName) {
        if (!mobile.matches("\\d{10,15}")) {
            return "Please enter a valid mobile number";
        }
        Map<String, Object> m = st.user(mobile);
        if (m != null && m != self) {
            return "This mobile number is already registered";
        }
        Map<String, Object> n = userName.isEmpty() ? null : st.userByLogin(userName);
        if (n != null && n != self) {
            return "This user name is already taken";
        }
        return null;
    }

    static Map<String, Object> newUser(Store st, String name, String mobile, String email, String userName, String password) {
        String id = fmt(st.nextId("users", "userid"));
        String code = name.replaceAll("[^A-Za-z]", "").toUpperCase();
        Map<String, Object> u = obj("userid", id, "name", name, "username", userName, "password", password,
                "mobileno", mobile, "emailid", email, "address", "", "City", "", "State", "", "Pincode", "",
                "PromoCode", (code.length() > 4 ? code.substring(0, 4) : code) + id, "isMember", false, "m2muser", "",
                "otpLogin", false, "devices", new ArrayList<String>(), "ReferredBy", "", "FLevel", "",
                "DateOfJoin", Json.now(), "Location", "");
        st.t("users").add(u);
        return u;
    }

    @SuppressWarnings("unchecked")
    private static List<String> devices(Map<String, Object> u) {
        Object d = u.get("devices");
        if (!(d instanceof List)) {
            d = new ArrayList<String>();
            u.put("devices", d);
        }
        return (List<String>) d;
    }

    private static void addDevice(Map<String, Object> u, String deviceId) {
        if (!devices(u).contains(deviceId)) {
            devices(u).add(deviceId);
        }
    }
}
