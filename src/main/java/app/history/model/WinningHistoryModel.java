/*
 * Immutable record of one winning history entry: six strings, covering amount, transaction type
 * and note, amount_status, tx_request_number and wining_date. Each is checked for null in the
 * constructor. equals and hashCode use all six in declaration order, keeping the two consistent,
 * and toString prints them in the same order. Serializable, so all six fields are part of its
 * serialized form.
 */
package app.history.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class WinningHistoryModel implements Serializable {

    public final String amount;

    public final String transaction_type;

    public final String transaction_note;

    public final String amount_status;

    public final String tx_request_number;

    public final String wining_date;

    /**
     * Each of the six arguments is checked for null before assignment, so every field is non-null
     * afterwards and hashCode needs no null guard.
     */
    public WinningHistoryModel(String amount, String transaction_type, String transaction_note, String amount_status, String tx_request_number, String wining_date) {
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(transaction_type, "transaction_type");
        Intrinsics.checkNotNullParameter(transaction_note, "transaction_note");
        Intrinsics.checkNotNullParameter(amount_status, "amount_status");
        Intrinsics.checkNotNullParameter(tx_request_number, "tx_request_number");
        Intrinsics.checkNotNullParameter(wining_date, "wining_date");
        this.amount = amount;
        this.transaction_type = transaction_type;
        this.transaction_note = transaction_note;
        this.amount_status = amount_status;
        this.tx_request_number = tx_request_number;
        this.wining_date = wining_date;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so a null argument yields false; the class is final, so
        // only this exact type can match.
        if (!(other instanceof WinningHistoryModel)) {
            return false;
        }
        // Fields are compared in declaration order and the first mismatch returns false; amounts
        // are compared as strings, so "100" and "100.0" differ.
        WinningHistoryModel winningHistoryModel = (WinningHistoryModel) other;
        if (!Intrinsics.areEqual(this.amount, winningHistoryModel.amount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transaction_type, winningHistoryModel.transaction_type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transaction_note, winningHistoryModel.transaction_note)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.amount_status, winningHistoryModel.amount_status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tx_request_number, winningHistoryModel.tx_request_number)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wining_date, winningHistoryModel.wining_date)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = this.amount.hashCode();
        // This is a 31-based polynomial over the six fields in equals order. If each field hashed
        // to 1, the running value goes 32, 993, 30784 and 954305, then times 31 plus 1 gives
        // 29583456.
        return this.wining_date.hashCode() + ((((hash * 31 + this.transaction_type.hashCode()) * 31 + this.transaction_note.hashCode()) * 31 + this.amount_status.hashCode()) * 31 + this.tx_request_number.hashCode()) * 31;
    }

    @Override
    public String toString() {
        // Each field is appended as name=value in declaration order inside parentheses after the
        // prefix.
        StringBuilder builder = new StringBuilder("WinningHistoryModell(amount=");
        builder.append(this.amount);
        builder.append(", transaction_type=");
        builder.append(this.transaction_type);
        builder.append(", transaction_note=");
        builder.append(this.transaction_note);
        builder.append(", amount_status=");
        builder.append(this.amount_status);
        builder.append(", tx_request_number=");
        builder.append(this.tx_request_number);
        builder.append(", wining_date=");
        builder.append(this.wining_date);
        builder.append(')');
        return builder.toString();
    }
}
