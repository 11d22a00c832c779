/*
 * Immutable value pairing a display name with a web address; equality compares both fields with
 * Objects.equals, so two entries match only when name and address both match.
 */
package app.chart;

import java.util.Objects;

public final class ChartUrl {

    public final String gameName;
    public final String webUrl;

    public ChartUrl(String gameName, String webUrl) {
        this.gameName = gameName;
        this.webUrl = webUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChartUrl)) {
            return false;
        }
        ChartUrl chartUrl = (ChartUrl) obj;
        if (!Objects.equals(this.gameName, chartUrl.gameName)) {
            return false;
        }
        return Objects.equals(this.webUrl, chartUrl.webUrl);
    }

    @Override
    public int hashCode() {
        // Weights the name hash by 31 before adding the address hash, so two entries whose name
        // and address are swapped usually hash differently.
        return this.webUrl.hashCode() + (this.gameName.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ChartUrl(gameName=");
        sb.append(this.gameName);
        sb.append(", webUrl=");
        sb.append(this.webUrl);
        sb.append(')');
        return sb.toString();
    }
}
