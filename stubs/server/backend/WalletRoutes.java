package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/** The stand-in backend's paths for the wallet: balance, deposits, withdrawals, transfers and history. */
final class WalletRoutes {
    static final int MIN_TRANSFER = 10, MAX_TRANSFER = 5000, MIN_WITHDRAW = 100, MAX_WITHDRAW = 10000;
    static final int MIN_DEPOSIT = 100, MAX_DEPOSIT = 50000, MIN_BID = 10, MAX_BID = 10000;
    /** Payout methods by the app's type: 1 bank account, 2 Paytm, 3 Google Pay, 4 PhonePe, with the detail that holds each. */
    static final String[] METHODS = {"", "Bank Account", "Paytm", "Google Pay", "PhonePe"};
    static final String[] METHOD_KEYS = {"", "ac_number", "paytm_number", "google_pay_number", "phone_pay_number"};

    static void install(Backend backend) {
        // Per user: payment details (by the keys of api-get-user-payment-details and the bank form),
        // withdraw requests and UPI deposits, oldest first.
        Map<Backend.User, Map<String, String>> details = new HashMap<>();
        Map<Backend.User, List<JsonObject>> withdrawals = new HashMap<>();
        Map<Backend.User, List<JsonObject>> deposits = new HashMap<>();
        Function<Backend.User, Map<String, String>> detailsOf = u -> details.computeIfAbsent(u, k -> new LinkedHashMap<>());
        Function<Backend.User, List<JsonObject>> withdrawalsOf = u -> withdrawals.computeIfAbsent(u, k -> new ArrayList<>());
        Function<Backend.User, List<JsonObject>> depositsOf = u -> deposits.computeIfAbsent(u, k -> new ArrayList<>());
        Function<Backend.User, String> lastRequest = u -> withdrawalsOf.apply(u).isEmpty() ? ""
                : withdrawalsOf.apply(u).get(withdrawalsOf.apply(u).size() - 1).get("request_status").getAsString();

        route(backend, "api-user-wallet-balance", (user, request) -> put(Backend.reply(true, "Wallet balance"),
                "wallet_amt", user.balance, "min_transfer", MIN_TRANSFER, "max_transfer", MAX_TRANSFER,
                "min_withdrawal", MIN_WITHDRAW, "max_withdrawal", MAX_WITHDRAW, "withdraw_open_time", "10:00 AM",
                "withdraw_close_time", "11:00 PM", "min_bid_amount", MIN_BID, "max_bid_amount", MAX_BID,
                "new_date", backend.today()));
        route(backend, "api-last-fund-request-detail", (user, request) -> put(Backend.reply(true, "Last request"),
                "wallet_amt", user.balance, "last_request_status", lastRequest.apply(user)));
        route(backend, "api-get-user-payment-details", (user, request) -> {
            Map<String, String> saved = detailsOf.apply(user);
            JsonArray list = new JsonArray();
            list.add(put(new JsonObject(), "paytm_number", saved.getOrDefault("paytm_number", ""),
                    "google_pay_number", saved.getOrDefault("google_pay_number", ""),
                    "phone_pay_number", saved.getOrDefault("phone_pay_number", "")));
            return put(Backend.reply(true, "Payment details"), "payment_details", list);
        });
        route(backend, "api-add-user-upi-details", (user, request) -> {
            int type = Backend.text(request, "upi_type").equals("1") ? 2 : Backend.text(request, "upi_type").equals("2") ? 3 : 4;
            String number = Backend.text(request, new String[]{"", "", "paytm_no", "google_pay_no", "phon_pay_no"}[type]);
            if (number.length() < 10) return Backend.reply(false, "Invalid number");
            detailsOf.apply(user).put(METHOD_KEYS[type], number);
            return Backend.reply(true, METHODS[type] + " number updated");
        });
        route(backend, "api-add-user-bank-details", (user, request) -> {
            if (Backend.text(request, "ac_holder_name").isEmpty() || Backend.text(request, "ac_number").isEmpty()) {
                return Backend.reply(false, "Account holder and account number are required");
            }
            for (String key : new String[]{"ac_holder_name", "ifsc_code", "ac_number", "bank_name", "branch_address"}) {
                detailsOf.apply(user).put(key, Backend.text(request, key));
            }
            return Backend.reply(true, "Bank details updated");
        });
        route(backend, "api-user-payment-method-list", (user, request) -> {
            JsonArray list = new JsonArray();
            for (int type = 1; type < METHODS.length; type++) {
                String value = detailsOf.apply(user).getOrDefault(METHOD_KEYS[type], "");
                if (!value.isEmpty()) list.add(put(new JsonObject(), "type", String.valueOf(type), "value", value,
                        "name", type == 1 ? detailsOf.apply(user).get("ac_holder_name") : user.name));
            }
            return put(Backend.reply(list.size() > 0, list.size() > 0 ? "Payment methods" : "No payment method"),
                    "min_amt", MIN_WITHDRAW, "result", list);
        });
        route(backend, "api-user-withdraw-fund-request", (user, request) -> {
            int amount = amount(request, "request_amount");
            String method = Backend.text(request, "payment_method");
            int type = method.matches("[1-4]") ? Integer.parseInt(method) : 0;
            if (lastRequest.apply(user).equals("0")) return Backend.reply(false, "Previous request pending");
            if (amount < MIN_WITHDRAW || amount > MAX_WITHDRAW) return Backend.reply(false, "Amount must be between " + MIN_WITHDRAW + " and " + MAX_WITHDRAW);
            if (amount > user.balance) return Backend.reply(false, "Insufficient balance");
            if (type == 0 || !detailsOf.apply(user).containsKey(METHOD_KEYS[type])) return Backend.reply(false, "Payment method not found");
            Backend.Entry entry = backend.book(user, amount, false, "Withdraw request to " + METHODS[type]);
            withdrawalsOf.apply(user).add(put(new JsonObject(), "request_number", entry.txId, "request_amount", amount,
                    "request_status", "0", "payment_method", METHODS[type], "insert_date", entry.date, "remark", "",
                    "payment_receipt", ""));
            return Backend.reply(true, "Withdraw request submitted");
        });
        route(backend, "api-user-withdraw-transaction-history", (user, request) -> {
            JsonArray list = new JsonArray();
            withdrawalsOf.apply(user).forEach(list::add);
            return put(Backend.reply(true, "Withdraw history"), "wallet_amt", user.balance,
                    "last_request_status", lastRequest.apply(user), "withdrawdata", list);
        });
        route(backend, "api-admin-bank-details", (user, request) -> put(Backend.reply(true, "Payee details"),
                "ac_holder_name", "Stand-in Payee", "upi_payment_id", "payee@upi", "google_upi_payment_id", "payee@okaxis",
                "phonepay_upi_payment_id", "payee@ybl", "min_amount", MIN_DEPOSIT, "max_amount", MAX_DEPOSIT));
        route(backend, "api-add-money-via-upi", (user, request) -> {
            int amount = amount(request, "amount");
            String txnId = Backend.text(request, "txn_id");
            if (amount < MIN_DEPOSIT || amount > MAX_DEPOSIT) return Backend.reply(false, "Amount must be between " + MIN_DEPOSIT + " and " + MAX_DEPOSIT);
            if (amount != amount(request, "request_amount")) return Backend.reply(false, "Request amount does not match the amount");
            if (deposits.values().stream().flatMap(List::stream).anyMatch(d -> d.get("txn_id").getAsString().equals(txnId))) {
                return Backend.reply(false, "Transaction already recorded");
            }
            String method = Backend.text(request, "upigpay").equals("1") ? "Google Pay"
                    : Backend.text(request, "upiphonepe").equals("1") ? "PhonePe" : "Other UPI";
            Backend.Entry entry = backend.book(user, amount, true, "Deposit via " + method);
            depositsOf.apply(user).add(put(new JsonObject(), "amount", amount, "txn_id", txnId, "payment_method", method,
                    "insert_date", entry.date, "fund_status", "1", "deposit_type", "1", "reject_remark", ""));
            return Backend.reply(true, "Amount added to wallet");
        });
        route(backend, "api-get-auto-deposit-list", (user, request) -> {
            JsonArray list = new JsonArray();
            depositsOf.apply(user).forEach(list::add);
            return put(Backend.reply(true, "Deposit history"), "result", list);
        });
        route(backend, "api-check-user-for-transfer-amt", (user, request) -> {
            Backend.User to = backend.users.get(Backend.text(request, "user_number"));
            return to == null || to == user ? Backend.reply(false, "User not found")
                    : put(Backend.reply(true, "User found"), "user_name", to.name);
        });
        route(backend, "api-user-transfer-wallet-balance", (user, request) -> {
            Backend.User to = backend.users.get(Backend.text(request, "user_number"));
            int amount = amount(request, "amount");
            if (to == null || to == user) return Backend.reply(false, "User not found");
            if (amount < MIN_TRANSFER || amount > MAX_TRANSFER) return Backend.reply(false, "Points must be between " + MIN_TRANSFER + " and " + MAX_TRANSFER);
            if (amount > user.balance) return Backend.reply(false, "Insufficient balance");
            backend.book(user, amount, false, "Transfer to " + to.mobile);
            backend.book(to, amount, true, "Transfer from " + user.mobile);
            return Backend.reply(true, "Points transferred to " + to.name);
        });
        route(backend, "api-wallet-transaction-history", (user, request) -> {
            JsonArray all = new JsonArray(), in = new JsonArray(), out = new JsonArray();
            for (int i = backend.ledger.size() - 1; i >= 0; i--) {
                Backend.Entry entry = backend.ledger.get(i);
                if (entry.user != user) continue;
                JsonObject row = put(new JsonObject(), "amount", entry.amount, "transaction_note", entry.note,
                        "insert_date", entry.date, "amount_status", entry.credit ? "1" : "2",
                        "transaction_type", entry.credit ? "1" : "2");
                all.add(row);
                (entry.credit ? in : out).add(row);
            }
            return put(Backend.reply(true, "Wallet history"), "wallet_amt", user.balance,
                    "transaction_history", all, "in_history", in, "out_history", out);
        });
    }

    /** Registers a path that answers only for the user of the request's unique_token. */
    static void route(Backend backend, String path, BiFunction<Backend.User, JsonObject, JsonObject> answer) {
        backend.route(path, request -> {
            Backend.User user = backend.user(request);
            return user == null ? Backend.reply(false, "Invalid user") : answer.apply(user, request);
        });
    }

    /** A whole number of points from the request, or -1 when it isn't one. */
    static int amount(JsonObject request, String key) {
        String value = Backend.text(request, key);
        return value.matches("\\d{1,9}") ? Integer.parseInt(value) : -1;
    }

    /** Adds key, value pairs: numbers as JSON numbers, arrays and objects as they are, the rest as text. */
    static JsonObject put(JsonObject object, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            object.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value
                    : value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(String.valueOf(value)));
        }
        return object;
    }
}
