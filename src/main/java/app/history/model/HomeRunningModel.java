/*
 * Immutable record of one entry for a running game: eight strings, each checked for null in the
 * constructor, covering id, name, open and close times, open_time_sort, result, msg and
 * msg_status. equals, hashCode and toString all use the eight fields in declaration order, so two
 * instances are equal only when every string matches exactly. Serializable, so all eight fields
 * are part of its serialized form.
 */
package app.history.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class HomeRunningModel implements Serializable {

    public final String game_id;

    public final String game_name;

    public final String open_time;

    public final String open_time_sort;

    public final String close_time;

    public final String result;

    public final String msg;

    public final String msg_status;

    /**
     * Null is rejected for each of the eight arguments, in parameter order, before anything is
     * stored. An instance therefore never holds a null, and hashCode depends on that.
     */
    public HomeRunningModel(String game_id, String game_name, String open_time, String open_time_sort, String close_time, String result, String msg, String msg_status) {
        Intrinsics.checkNotNullParameter(game_id, "game_id");
        Intrinsics.checkNotNullParameter(game_name, "game_name");
        Intrinsics.checkNotNullParameter(open_time, "open_time");
        Intrinsics.checkNotNullParameter(open_time_sort, "open_time_sort");
        Intrinsics.checkNotNullParameter(close_time, "close_time");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(msg_status, "msg_status");
        this.game_id = game_id;
        this.game_name = game_name;
        this.open_time = open_time;
        this.open_time_sort = open_time_sort;
        this.close_time = close_time;
        this.result = result;
        this.msg = msg;
        this.msg_status = msg_status;
    }

    @Override
    public boolean equals(Object other) {
        // An identity match returns early; otherwise each field is compared in declaration order,
        // stopping at the first difference.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so comparing with null returns false here; the class is
        // final, so no subclass instance can pass.
        if (!(other instanceof HomeRunningModel)) {
            return false;
        }
        HomeRunningModel homeRunningModel = (HomeRunningModel) other;
        if (!Intrinsics.areEqual(this.game_id, homeRunningModel.game_id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.game_name, homeRunningModel.game_name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.open_time, homeRunningModel.open_time)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.open_time_sort, homeRunningModel.open_time_sort)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.close_time, homeRunningModel.close_time)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.result, homeRunningModel.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.msg, homeRunningModel.msg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.msg_status, homeRunningModel.msg_status)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = this.game_id.hashCode();
        // Each step multiplies the running hash by 31 and adds the next field's hash. If every
        // field hashed to 1, the running hash reaches 29583456 after result and 917087137 after
        // msg. Multiplying that by 31 exceeds the int range, so the value wraps, but equal field
        // values still give equal results.
        return this.msg_status.hashCode() + ((((((hash * 31 + this.game_name.hashCode()) * 31 + this.open_time.hashCode()) * 31 + this.open_time_sort.hashCode()) * 31 + this.close_time.hashCode()) * 31 + this.result.hashCode()) * 31 + this.msg.hashCode()) * 31;
    }

    @Override
    public String toString() {
        // The output lists all eight fields as name=value pairs in declaration order, for logging.
        StringBuilder builder = new StringBuilder("HomeRunningModel(game_id=");
        builder.append(this.game_id);
        builder.append(", game_name=");
        builder.append(this.game_name);
        builder.append(", open_time=");
        builder.append(this.open_time);
        builder.append(", open_time_sort=");
        builder.append(this.open_time_sort);
        builder.append(", close_time=");
        builder.append(this.close_time);
        builder.append(", result=");
        builder.append(this.result);
        builder.append(", msg=");
        builder.append(this.msg);
        builder.append(", msg_status=");
        builder.append(this.msg_status);
        builder.append(')');
        return builder.toString();
    }
}
