/*
 * Holds one wallet history entry as five strings, with value equality over all five.
 */
package app.wallet;

import java.util.Objects;

public final class WalletHistoryItem {

    /**
     * The values stay as strings; TransactionAdapter compares transactionType and amountStatus
     * against "1" and "2" and shows the other fields as text.
     */
    public String transferAmount, transactionNote, amountStatus, transactionType, insertDate;

    public WalletHistoryItem(
            String transfer_amount, String transaction_note,
            String amount_status, String transaction_type, String insert_date
    ) {
        this.transferAmount = transfer_amount;
        this.transactionNote = transaction_note;
        this.amountStatus = amount_status;
        this.transactionType = transaction_type;
        this.insertDate = insert_date;
    }

    @Override
    public boolean equals(Object other) {
        // Each field is compared with Objects.equals, so two items that both have null in the same
        // field still compare equal.
        if (this == other) return true;
        if (!(other instanceof WalletHistoryItem)) return false;
        WalletHistoryItem it = (WalletHistoryItem) other;
        if (!Objects.equals(this.transferAmount, it.transferAmount)) return false;
        if (!Objects.equals(this.transactionNote, it.transactionNote)) return false;
        if (!Objects.equals(this.amountStatus, it.amountStatus)) return false;
        if (!Objects.equals(this.transactionType, it.transactionType)) return false;
        if (!Objects.equals(this.insertDate, it.insertDate)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the five field hashes in declaration order with multiplier 31. Unlike equals,
        // it calls hashCode on each field directly, so every field must be non-null here.
        int result = transferAmount.hashCode();
        result = result * 31 + transactionNote.hashCode();
        result = result * 31 + amountStatus.hashCode();
        result = result * 31 + transactionType.hashCode();
        result = result * 31 + insertDate.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Lists the five fields in declaration order under their server-style names.
        return "Wallethistorydataholder(transfer_amount=" + this.transferAmount + ", transaction_note=" + this.transactionNote + ", amount_status=" + this.amountStatus + ", transaction_type=" + this.transactionType + ", insert_date=" + this.insertDate + ')';
    }
}
