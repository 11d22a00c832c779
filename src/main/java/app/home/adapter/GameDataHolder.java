/*
 * Value object holding one game's text fields as received, all public and mutable. equals compares
 * every field with null-safe checks, hashCode combines the fields with the usual multiply-by-31
 * chain, and toString lists them in a lower-case form that echoes the constructor's parameter
 * names.
 */
package app.home.adapter;

import java.util.Objects;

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

    /**
     * Parameters map one-to-one and in order to the fields, from opentime to openTime through
     * betting_status to bettingStatus.
     */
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

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once; otherwise the other object must be a
        // GameDataHolder with all nine fields equal.
        if (this != other) {
            return other instanceof GameDataHolder && Objects.equals(openTime, ((GameDataHolder) other).openTime) && Objects.equals(closeTime, ((GameDataHolder) other).closeTime)
                    && Objects.equals(gameName, ((GameDataHolder) other).gameName) && Objects.equals(scorecard, ((GameDataHolder) other).scorecard)
                    && Objects.equals(marketStatus, ((GameDataHolder) other).marketStatus) && Objects.equals(webUrl,
                    ((GameDataHolder) other).webUrl
            ) && Objects.equals(marketState,
                    ((GameDataHolder) other).marketState
            ) && Objects.equals(gameId, ((GameDataHolder) other).gameId) && Objects.equals(bettingStatus, ((GameDataHolder) other).bettingStatus);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order, each step multiplying the running value by 31
        // before adding the next hash, and int overflow simply wraps. hashCode is called directly
        // on each field, so every field has to be non-null here.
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
