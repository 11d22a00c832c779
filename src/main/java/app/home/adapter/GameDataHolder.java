package app.home.adapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value object for one game row. All nine fields take part in equality, hashing and text output.
 */
public final class GameDataHolder {
    public String openTime;
    public String closeTime;
    public String gameName;
    public String scorecard;
    public String marketStatus;
    public String webUrl;
    public String marketState;
    public String gameId;
    public String bettingStatus;

    public GameDataHolder(
            String opentime,
            String closetime,
            String gamename,
            String scorecard,
            String marketstatus,
            String weburl,
            String marketstate,
            String game_id,
            String betting_status
    ) {
        Intrinsics.checkNotNullParameter(opentime, "opentime");
        Intrinsics.checkNotNullParameter(closetime, "closetime");
        Intrinsics.checkNotNullParameter(gamename, "gamename");
        Intrinsics.checkNotNullParameter(scorecard, "scorecard");
        Intrinsics.checkNotNullParameter(marketstatus, "marketstatus");
        Intrinsics.checkNotNullParameter(weburl, "weburl");
        Intrinsics.checkNotNullParameter(marketstate, "marketstate");
        Intrinsics.checkNotNullParameter(game_id, "game_id");
        Intrinsics.checkNotNullParameter(betting_status, "betting_status");
        // The fields are public and mutable, so a null or changed value can still arrive after
        // construction.
        this.openTime = opentime;
        this.closeTime = closetime;
        this.gameName = gamename;
        this.scorecard = scorecard;
        this.marketStatus = marketstatus;
        this.webUrl = weburl;
        this.marketState = marketstate;
        this.gameId = game_id;
        this.bettingStatus = betting_status;
    }

    /**
     * Same instance is equal at once. Otherwise all nine fields must match, using the same fields
     * as hashCode.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof GameDataHolder && Intrinsics.areEqual(openTime, ((GameDataHolder) other).openTime) && Intrinsics.areEqual(closeTime, ((GameDataHolder) other).closeTime) && Intrinsics
                        .areEqual(gameName, ((GameDataHolder) other).gameName) && Intrinsics.areEqual(scorecard, ((GameDataHolder) other).scorecard) && Intrinsics
                        .areEqual(marketStatus, ((GameDataHolder) other).marketStatus) && Intrinsics.areEqual(webUrl,
                    ((GameDataHolder) other).webUrl
            ) && Intrinsics.areEqual(marketState,
                    ((GameDataHolder) other).marketState
            ) && Intrinsics.areEqual(gameId, ((GameDataHolder) other).gameId) && Intrinsics.areEqual(bettingStatus, ((GameDataHolder) other).bettingStatus);
        }
        return true;
    }

    /**
     * Calls hashCode on every field, so a field later set to null makes this throw.
     */
    @Override
    public int hashCode() {
        // Changing a field after the object is put in a hash set or map makes it unfindable there.
        return (((((((openTime.hashCode() * 31 + closeTime.hashCode()) * 31 + gameName.hashCode()) * 31 + scorecard.hashCode()) * 31 + marketStatus
                .hashCode()) * 31 + webUrl.hashCode()) * 31 + marketState.hashCode()) * 31 + gameId.hashCode()) * 31 + bettingStatus.hashCode();
    }

    @Override
    public String toString() {
        return "gamedataholder(opentime=" + openTime + ", closetime=" + closeTime + ", gamename=" + gameName + ", scorecard=" + scorecard
                + ", marketstatus=" + marketStatus + ", weburl=" + webUrl + ", marketstate=" + marketState + ", game_id=" + gameId
                + ", betting_status=" + bettingStatus + ')';
    }
}
