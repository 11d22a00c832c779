/*
 * Holds one bid history row as seven public, mutable strings and gives it value semantics. equals
 * compares every field with null-tolerant Objects.equals, hashCode folds the same seven fields
 * with the multiplier 31, and toString prints them with labels. Because the fields stay public and
 * writable, changing one after an instance is placed in a hash-based collection changes its hash.
 */
package app.bid.window;

import java.util.Objects;

public final class BidHistoryHolder {
    public String bidDate;
    public String closeDigit;
    public String gameName;
    public String openDigit;
    public String pana;
    public String points;
    public String sessionType;

    /**
     * Arguments arrive in the order game name, pana, date, points, session, open digit, close
     * digit, which differs from the field declaration order. All seven are strings, so a swapped
     * argument still compiles and callers must match this list exactly.
     */
    public BidHistoryHolder(String game_name, String pana, String bid_date, String points, String session_type, String openndigit, String closedigit) {
        this.gameName = game_name;
        this.pana = pana;
        this.bidDate = bid_date;
        this.points = points;
        this.sessionType = session_type;
        this.openDigit = openndigit;
        this.closeDigit = closedigit;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BidHistoryHolder)) {
            return false;
        }
        BidHistoryHolder bidHistoryHolder = (BidHistoryHolder) obj;
        if (!Objects.equals(this.gameName, bidHistoryHolder.gameName)) {
            return false;
        }
        if (!Objects.equals(this.pana, bidHistoryHolder.pana)) {
            return false;
        }
        if (!Objects.equals(this.bidDate, bidHistoryHolder.bidDate)) {
            return false;
        }
        if (!Objects.equals(this.points, bidHistoryHolder.points)) {
            return false;
        }
        if (!Objects.equals(this.sessionType, bidHistoryHolder.sessionType)) {
            return false;
        }
        if (!Objects.equals(this.openDigit, bidHistoryHolder.openDigit)) {
            return false;
        }
        if (!Objects.equals(this.closeDigit, bidHistoryHolder.closeDigit)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // hashCode is called on each field directly, so every field must be non-null before
        // hashing. The chain equals the usual 31-fold with closeDigit added last: if every field
        // hashes to 1 the result is 917087137, and larger values wrap silently in int arithmetic.
        return this.closeDigit.hashCode() + (((((this.gameName.hashCode() * 31 + this.pana.hashCode()) * 31 + this.bidDate.hashCode()) * 31 + this.points.hashCode()) * 31 + this.sessionType.hashCode()) * 31 + this.openDigit.hashCode()) * 31;
    }

    @Override
    public String toString() {
        // Labels reuse the constructor's parameter names, such as openndigit, rather than the
        // field names.
        StringBuilder builder = new StringBuilder("BidHistoryHolder(game_name=");
        builder.append(this.gameName);
        builder.append(", pana=");
        builder.append(this.pana);
        builder.append(", bid_date=");
        builder.append(this.bidDate);
        builder.append(", points=");
        builder.append(this.points);
        builder.append(", session_type=");
        builder.append(this.sessionType);
        builder.append(", openndigit=");
        builder.append(this.openDigit);
        builder.append(", closedigit=");
        builder.append(this.closeDigit);
        builder.append(')');
        return builder.toString();
    }
}
