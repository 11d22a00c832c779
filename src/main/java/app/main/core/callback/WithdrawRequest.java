/*
 * Immutable holder for one withdraw request, with every field kept as the string passed in.
 */
package app.main.core.callback;

/**
 * One withdraw request of FundWithdraw's history, in the order FundWithdraw passes them.
 */
public final class WithdrawRequest {
    public final String requestNumber;
    public final String requestAmount;
    public final String requestStatus;
    public final String paymentMethod;
    public final String remark;
    public final String date;

    /**
     * paymentReceipt is accepted but not stored, so no field exposes it. The other six arguments
     * map one-to-one to fields.
     */
    public WithdrawRequest(String requestNumber, String requestAmount, String requestStatus, String paymentMethod, String remark, String date, String paymentReceipt) {
        this.requestNumber = requestNumber;
        this.requestAmount = requestAmount;
        this.requestStatus = requestStatus;
        this.paymentMethod = paymentMethod;
        this.remark = remark;
        this.date = date;
    }
}
