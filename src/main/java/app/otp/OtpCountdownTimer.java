/*
 * Runs a countdown on the OTP window, writing the remaining whole seconds into its timer text once
 * per second. When time runs out, it recolours the timer, shows the resend control, and hides both
 * the resend label and the timer. It reads the window's view fields directly, so those views must
 * be assigned before the timer starts. A null view raises Kotlin's uninitialized-property
 * exception.
 */
package app.otp;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.lemon.kalyan777.R;
import com.lemon.kalyan777.Security.OtpWindow;

import kotlin.jvm.internal.Intrinsics;

public final class OtpCountdownTimer extends CountDownTimer {
    public final OtpWindow otpWindow;

    @Override
    public void onFinish() {
        OtpWindow window = this.otpWindow;
        // Views are checked one after another. A null view throws at that point, and any view
        // handled before it stays changed.
        TextView timerTextView = window.timerTV;
        if (timerTextView != null) {
            timerTextView.setTextColor(window.getResources().getColor(R.color.primarycolor));
            TextView resendTextView = this.otpWindow.resendOtpTV;
            if (resendTextView != null) {
                resendTextView.setVisibility(View.VISIBLE);
                TextView resendLabelView = this.otpWindow.resendOtpTVText;
                if (resendLabelView != null) {
                    resendLabelView.setVisibility(View.GONE);
                    TextView timerView = this.otpWindow.timerTV;
                    if (timerView != null) {
                        timerView.setVisibility(View.GONE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("timerTV");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("resendOtpTVText");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("resendOtpTV");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("timerTV");
            throw null;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView timerTextView = this.otpWindow.timerTV;
        if (timerTextView != null) {
            // Integer division floors the count: 30999 ms shows 30 and 1999 ms shows 1.
            timerTextView.setText(millisUntilFinished / 1000 + " Second");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("timerTV");
            throw null;
        }
    }

    public OtpCountdownTimer(OtpWindow otpWindow) {
        // The total is 31000 ms with a tick every 1000 ms, so the text counts down from about 30
        // before onFinish runs.
        super(31000, 1000);
        this.otpWindow = otpWindow;
    }
}
