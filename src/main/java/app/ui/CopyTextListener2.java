/*
 * On a click, sets the input field to the text the output view shows at that moment.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lemon.kalyan777.Jactpot;

public class CopyTextListener2 implements View.OnClickListener {
    public final Jactpot activity;
    public final EditText input;
    public final TextView output;

    public CopyTextListener2(Jactpot activity, EditText input, TextView output) {
        this.activity = activity;
        this.input = input;
        this.output = output;
    }

    @Override
    public void onClick(View v) {
        // A String copy is taken, so the two views stay independent after the click.
        this.input.setText(this.output.getText().toString());

    }
}
