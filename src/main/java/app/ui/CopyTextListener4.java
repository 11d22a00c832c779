/*
 * On a click, replaces the input field's contents with the text currently shown in the output
 * view.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lemon.kalyan777.Jactpot;

public class CopyTextListener4 implements View.OnClickListener {
    public final Jactpot activity;
    public final EditText input;
    public final TextView output;

    public CopyTextListener4(Jactpot activity, EditText input, TextView output) {
        this.activity = activity;
        this.input = input;
        this.output = output;
    }

    @Override
    public void onClick(View v) {
        // Anything typed earlier is lost, and output is left unchanged.
        this.input.setText(this.output.getText().toString());
    }
}
