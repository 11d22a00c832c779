package app.callback;

/**
 * One deposit row of FundAdd's history, in the order FundAdd passes the reply's fields.
 */
public final class PaymentHistoryItem {
    public final String amount;
    public final String refNumber;
    public final String date;
    public final String status;
    public final String autoApproved;
    public final String note;

    public PaymentHistoryItem(String amount, String txnId, String paymentMethod, String insertDate, String fundStatus, String depositType, String rejectRemark) {
        this.amount = amount;
        this.refNumber = txnId;
        this.date = insertDate;
        this.status = fundStatus;
        this.autoApproved = depositType;
        this.note = rejectRemark;
    }
}
