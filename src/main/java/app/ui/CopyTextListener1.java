/*
 * On a click, replaces the input field's text with a copy of the output view's current text.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lemon.kalyan777.Jactpot;

public class CopyTextListener1 implements View.OnClickListener {
    public final Jactpot activity;
    public final EditText input;
    public final TextView output;

    public CopyTextListener1(Jactpot activity, EditText input, TextView output) {
        this.activity = activity;
        this.input = input;
        this.output = output;
    }

    @Override
    public void onClick(View v) {
        // Whatever was typed is overwritten, and later changes to output are not carried over.
        this.input.setText(this.output.getText().toString());
    }
}
