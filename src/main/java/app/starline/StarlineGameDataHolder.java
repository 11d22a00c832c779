/*
 * Value object for one starline game row: game id and name, a message and its status, open and
 * close results, and open time, all as strings. Equality compares all seven fields, the hash mixes
 * them in field order, and toString prints them under JSON-style names. The fields are public and
 * mutable, so changing one after the object is used as a map key or set element changes its hash.
 */
package app.starline;

import kotlin.jvm.internal.Intrinsics;

public final class StarlineGameDataHolder {
    public String closeResult;
    public String gameId;
    public String gameName;
    public String message;
    public String msgStatus;
    public String openResult;
    public String openTime;

    /**
     * Every argument must be non-null. The check messages use the JSON-style names, and a null
     * argument throws before any field is set.
     */
    public StarlineGameDataHolder(String gameId, String gameName, String msg, String msgStatus, String openResult, String closeResult, String openTime) {
        Intrinsics.checkNotNullParameter(gameId, "game_id");
        Intrinsics.checkNotNullParameter(gameName, "game_name");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(msgStatus, "msg_status");
        Intrinsics.checkNotNullParameter(openResult, "open_result");
        Intrinsics.checkNotNullParameter(closeResult, "close_result");
        Intrinsics.checkNotNullParameter(openTime, "opentime");
        this.gameId = gameId;
        this.gameName = gameName;
        this.message = msg;
        this.msgStatus = msgStatus;
        this.openResult = openResult;
        this.closeResult = closeResult;
        this.openTime = openTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StarlineGameDataHolder)) {
            return false;
        }
        StarlineGameDataHolder other = (StarlineGameDataHolder) obj;
        // Intrinsics.areEqual treats two nulls as equal. This matters only if a public field is
        // later set to null.
        if (!Intrinsics.areEqual(this.gameId, other.gameId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gameName, other.gameName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.msgStatus, other.msgStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.openResult, other.openResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.closeResult, other.closeResult)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.openTime, other.openTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Base-31 polynomial hash in field order. With gameId hash h1 and gameName hash h2, the
        // first step is h1*31+h2, and each later field is folded in the same way. Int arithmetic
        // wraps on overflow. A field later set to null makes this throw.
        return this.openTime.hashCode() + (this.closeResult.hashCode() + (this.openResult.hashCode() + (this.msgStatus.hashCode() + (this.message.hashCode() + (this.gameName.hashCode() + this.gameId.hashCode() * 31) * 31) * 31) * 31) * 31) * 31;
    }

    @Override
    public String toString() {
        // The output looks like StarlineGamedataholder(game_id=1, game_name=X, msg=...,
        // opentime=...), with the name spelled as in this text rather than as the class name.
        StringBuilder sb = new StringBuilder("StarlineGamedataholder(game_id=");
        sb.append(this.gameId);
        sb.append(", game_name=");
        sb.append(this.gameName);
        sb.append(", msg=");
        sb.append(this.message);
        sb.append(", msg_status=");
        sb.append(this.msgStatus);
        sb.append(", open_result=");
        sb.append(this.openResult);
        sb.append(", close_result=");
        sb.append(this.closeResult);
        sb.append(", opentime=");
        sb.append(this.openTime);
        sb.append(')');
        return sb.toString();
    }
}
