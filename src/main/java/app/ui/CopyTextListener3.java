/*
 * On a click, overwrites the input field with the output view's current text.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lemon.kalyan777.Jactpot;

public class CopyTextListener3 implements View.OnClickListener {
    public final Jactpot activity;
    public final EditText input;
    public final TextView output;

    public CopyTextListener3(Jactpot activity, EditText input, TextView output) {
        this.activity = activity;
        this.input = input;
        this.output = output;
    }

    @Override
    public void onClick(View v) {
        // The text is copied once per click; editing output afterwards does not change input.
        this.input.setText(this.output.getText().toString());
    }
}
