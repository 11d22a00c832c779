/*
 * Stand-in for an outside pass-code view library (not served by the package registries):
 * a plain number field that shows the typed digits, holds at most four of them, and tells its
 * listener when the code is complete.
 */
package passcode;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class PassCodeView extends EditText {
    public static final int CODE_LENGTH = 4;

    /** Called with the code once it has all its digits. */
    public interface OnCodeCompleteListener {
        void onCodeComplete(String code);
    }

    private OnCodeCompleteListener listener;

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.onCodeComplete(s.toString());
                }
            }
        });
    }

    public void setOnCodeCompleteListener(OnCodeCompleteListener listener) {
        this.listener = listener;
    }

    public void setPassCode(String code) {
        setText(code);
    }
}
