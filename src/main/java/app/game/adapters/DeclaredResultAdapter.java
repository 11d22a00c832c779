package app.game.adapters;

import android.content.Context;

import app.history.model.HomeRunningModel;

import java.util.List;

/**
 * One row per declared jackpot result, in list order (the fragment looks rows up by position):
 * the active game's row, with the result as its status text.
 */
public final class DeclaredResultAdapter extends ActiveGameAdapter {
    public DeclaredResultAdapter(Context context, List<HomeRunningModel> items, String type) {
        super(context, items, type);
    }

    @Override
    protected String status(HomeRunningModel item) {
        return item.result;
    }
}
