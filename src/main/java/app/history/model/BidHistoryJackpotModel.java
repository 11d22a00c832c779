/*
 * Immutable record of one jackpot bid history entry: five strings, each checked for null in the
 * constructor. equals and hashCode use all five in declaration order and toString prints them the
 * same way. Serializable, so all five fields are part of its serialized form.
 */
package app.history.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class BidHistoryJackpotModel implements Serializable {

    public final String game_name;

    public final String digits;

    public final String points;

    public final String bid_tx_id;

    public final String bid_date;

    /**
     * Every argument is checked before any assignment, so no field is ever null, which lets
     * hashCode call hashCode on each field without guarding.
     */
    public BidHistoryJackpotModel(String game_name, String digits, String points, String bid_tx_id, String bid_date) {
        Intrinsics.checkNotNullParameter(game_name, "game_name");
        Intrinsics.checkNotNullParameter(digits, "digits");
        Intrinsics.checkNotNullParameter(points, "points");
        Intrinsics.checkNotNullParameter(bid_tx_id, "bid_tx_id");
        Intrinsics.checkNotNullParameter(bid_date, "bid_date");
        this.game_name = game_name;
        this.digits = digits;
        this.points = points;
        this.bid_tx_id = bid_tx_id;
        this.bid_date = bid_date;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Also covers a null argument, since instanceof is false for null.
        if (!(other instanceof BidHistoryJackpotModel)) {
            return false;
        }
        BidHistoryJackpotModel bidHistoryJackpotModel = (BidHistoryJackpotModel) other;
        if (!Intrinsics.areEqual(this.game_name, bidHistoryJackpotModel.game_name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.digits, bidHistoryJackpotModel.digits)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.points, bidHistoryJackpotModel.points)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bid_tx_id, bidHistoryJackpotModel.bid_tx_id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bid_date, bidHistoryJackpotModel.bid_date)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = this.game_name.hashCode();
        // This is the usual 31-based polynomial over the five fields in equals order. If every
        // field hashed to 1: 1*31+1=32, 32*31+1=993, 993*31+1=30784, and 30784*31 plus 1 gives
        // 954305. Fields equal under equals therefore give equal hashes.
        return this.bid_date.hashCode() + (((hash * 31 + this.digits.hashCode()) * 31 + this.points.hashCode()) * 31 + this.bid_tx_id.hashCode()) * 31;
    }

    @Override
    public String toString() {
        // The output lists fields in constructor order inside the class name's parentheses, for
        // logging.
        StringBuilder builder = new StringBuilder("BidHistoryJackpotModel(game_name=");
        builder.append(this.game_name);
        builder.append(", digits=");
        builder.append(this.digits);
        builder.append(", points=");
        builder.append(this.points);
        builder.append(", bid_tx_id=");
        builder.append(this.bid_tx_id);
        builder.append(", bid_date=");
        builder.append(this.bid_date);
        builder.append(')');
        return builder.toString();
    }
}
