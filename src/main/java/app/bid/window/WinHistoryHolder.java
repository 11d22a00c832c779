/*
 * Holds one win history row as nine public, mutable strings and gives it value semantics;
 * WinHistoryAdapter reads these fields one by one to fill each row. equals compares every field
 * with null-tolerant Objects.equals, hashCode folds the same nine fields with multiplier 31, and
 * toString prints them with labels. Changing a field after the object is placed in a hash-based
 * collection changes its hash.
 */
package app.bid.window;

import java.util.Objects;

public final class WinHistoryHolder {
    public String amountStatus;
    public String gameName;
    public String panaType;
    public String sessionType;
    public String transactionNote;
    public String transactionType;
    public String txRequestNumber;
    public String winAmount;
    public String winDate;

    /**
     * Arguments come in the order pana type, amount, transaction type, note, amount status, date,
     * request number, game name, session, which differs from the field declaration order. All nine
     * are strings, so a swap compiles without error and callers must match this list exactly.
     */
    public WinHistoryHolder(String pana_type, String winamount, String transaction_type, String transaction_note, String amount_status, String wining_date, String tx_request_number, String gamename, String sessiontype) {
        this.panaType = pana_type;
        this.winAmount = winamount;
        this.transactionType = transaction_type;
        this.transactionNote = transaction_note;
        this.amountStatus = amount_status;
        this.winDate = wining_date;
        this.txRequestNumber = tx_request_number;
        this.gameName = gamename;
        this.sessionType = sessiontype;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WinHistoryHolder)) {
            return false;
        }
        WinHistoryHolder winHistoryHolder = (WinHistoryHolder) obj;
        if (!Objects.equals(this.panaType, winHistoryHolder.panaType)) {
            return false;
        }
        if (!Objects.equals(this.winAmount, winHistoryHolder.winAmount)) {
            return false;
        }
        if (!Objects.equals(this.transactionType, winHistoryHolder.transactionType)) {
            return false;
        }
        if (!Objects.equals(this.transactionNote, winHistoryHolder.transactionNote)) {
            return false;
        }
        if (!Objects.equals(this.amountStatus, winHistoryHolder.amountStatus)) {
            return false;
        }
        if (!Objects.equals(this.winDate, winHistoryHolder.winDate)) {
            return false;
        }
        if (!Objects.equals(this.txRequestNumber, winHistoryHolder.txRequestNumber)) {
            return false;
        }
        if (!Objects.equals(this.gameName, winHistoryHolder.gameName)) {
            return false;
        }
        if (!Objects.equals(this.sessionType, winHistoryHolder.sessionType)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // hashCode is called on each field directly, so every field must be non-null. sessionType
        // is added last, which matches a standard 31-fold in constructor order, and the int result
        // wraps on overflow.
        return this.sessionType.hashCode() + (((((((this.panaType.hashCode() * 31 + this.winAmount.hashCode()) * 31 + this.transactionType.hashCode()) * 31 + this.transactionNote.hashCode()) * 31 + this.amountStatus.hashCode()) * 31 + this.winDate.hashCode()) * 31 + this.txRequestNumber.hashCode()) * 31 + this.gameName.hashCode()) * 31;
    }

    @Override
    public String toString() {
        // Labels reuse the constructor's parameter names, such as wining_date and gamename.
        StringBuilder builder = new StringBuilder("WinHistoryHolder(pana_type=");
        builder.append(this.panaType);
        builder.append(", winamount=");
        builder.append(this.winAmount);
        builder.append(", transaction_type=");
        builder.append(this.transactionType);
        builder.append(", transaction_note=");
        builder.append(this.transactionNote);
        builder.append(", amount_status=");
        builder.append(this.amountStatus);
        builder.append(", wining_date=");
        builder.append(this.winDate);
        builder.append(", tx_request_number=");
        builder.append(this.txRequestNumber);
        builder.append(", gamename=");
        builder.append(this.gameName);
        builder.append(", sessiontype=");
        builder.append(this.sessionType);
        builder.append(')');
        return builder.toString();
    }
}
