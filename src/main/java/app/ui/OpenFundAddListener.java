/*
 * On a click, opens the FundAdd screen from the Jactpot activity through an explicit Intent.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.lemon.kalyan777.FundsTransaction.FundAdd;
import com.lemon.kalyan777.Jactpot;

public class OpenFundAddListener implements View.OnClickListener {
    public final Jactpot activity;

    public OpenFundAddListener(Jactpot activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No extras are attached, so FundAdd starts with nothing passed from this screen.
        Intent i = new Intent(activity, FundAdd.class);
        this.activity.startActivity(i);
    }
}
