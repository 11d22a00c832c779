/*
 * On a click, copies the output view's current text into the input field, replacing what was
 * there.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lemon.kalyan777.Jactpot;

public class CopyTextListener5 implements View.OnClickListener {
    public final Jactpot activity;
    public final EditText input;
    public final TextView output;

    public CopyTextListener5(Jactpot activity, EditText input, TextView output) {
        this.activity = activity;
        this.input = input;
        this.output = output;
    }

    @Override
    public void onClick(View v) {
        // Only a snapshot is copied, so later updates to output need another click.
        this.input.setText(this.output.getText().toString());
    }
}
