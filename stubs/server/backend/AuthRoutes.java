/*
 * Registers handlers that read and change the backend's users map, keyed by mobile number.
 * Registration stores a new user with a random token. Login checks the password, records the
 * device id and returns that token, which the PIN check and password change use to find the user.
 * OTP resend returns a random four-digit code in its reply.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/** The stand-in backend's paths for sign-up, login, PIN, OTP and passwords. */
final class AuthRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void install(Backend backend) {
        backend.route("api-check-mobile", request -> backend.users.containsKey(Backend.text(request, "mobile"))
                ? Backend.reply(false, "Mobile number is already registered")
                : Backend.reply(true, "Mobile number is not registered"));
        backend.route("api-user-registration", request -> {
            String mobile = Backend.text(request, "mobile");
            if (backend.users.containsKey(mobile)) {
                return Backend.reply(false, "Mobile number is already registered");
            }
            Backend.User user = new Backend.User();
            user.name = Backend.text(request, "name");
            user.mobile = mobile;
            user.email = Backend.text(request, "email");
            user.password = Backend.text(request, "password");
            user.pin = Backend.text(request, "security_pin");
            user.token = UUID.randomUUID().toString();
            backend.users.put(mobile, user);
            return Backend.reply(true, "Registration successful");
        });
        backend.route("api-user-login", request -> {
            Backend.User user = backend.users.get(Backend.text(request, "mobile"));
            if (user == null || !user.password.equals(Backend.text(request, "password"))) {
                return Backend.reply(false, "Invalid mobile number or password");
            }
            user.devices.add(Backend.text(request, "device_id"));
            JsonObject reply = Backend.reply(true, "Login successful");
            reply.addProperty("user_name", user.name);
            reply.addProperty("unique_token", user.token);
            reply.addProperty("mobile", user.mobile);
            reply.addProperty("mobile_no", HomeRoutes.CONTACT);
            return reply;
        });
        backend.route("api-check-security-pin", request -> {
            Backend.User user = backend.user(request);
            boolean match = user != null && user.pin.equals(Backend.text(request, "security_pin"));
            return Backend.reply(match, match ? "Security pin matched" : "Invalid security pin");
        });
        backend.route("api-resend-otp", request -> {
            if (!backend.users.containsKey(Backend.text(request, "mobile"))) {
                return Backend.reply(false, "Mobile number is not registered");
            }
            JsonObject reply = Backend.reply(true, "OTP sent");
            reply.addProperty("otp", String.format("%04d", RANDOM.nextInt(10000)));
            return reply;
        });
        backend.route("api-forgot-password", request -> {
            Backend.User user = backend.users.get(Backend.text(request, "mobile"));
            if (user == null) {
                return Backend.reply(false, "Mobile number is not registered");
            }
            user.password = Backend.text(request, "password");
            return Backend.reply(true, "Password changed successfully");
        });
        backend.route("api-change-password", request -> {
            Backend.User user = backend.user(request);
            if (user == null || !user.password.equals(Backend.text(request, "old_password"))) {
                return Backend.reply(false, "Old password is incorrect");
            }
            user.password = Backend.text(request, "new_password");
            return Backend.reply(true, "Password changed successfully");
        });
    }
}
