/*
 * Handles the server's answer to a PIN check made by the SecurityPin screen. A "true" status acts
 * only while pinRequested is set: the flag is cleared, then Calling_Activity_Name decides between
 * returning RESULT_OK with Result=Success to the wallet or withdraw caller and finishing, or
 * saving the user's details into the session and opening Home as a fresh task. Any other status
 * shows the server message with the remaining attempts in a snackbar pinned to the top, vibrates
 * and clears the entered code. Every path ends by hiding the screen's progress indicator.
 */
package app.otp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.lemon.kalyan777.Home.Home
import com.lemon.kalyan777.Security.SecurityPin
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PinCallback(private val pinActivity: SecurityPin): Callback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Toast.makeText(pinActivity.applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
        pinActivity.showProgress(false)
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        Log.d("response", response.raw().message())
        if (response.isSuccessful) {
            // Each field is read as text with quotes stripped; a missing body or field gives the
            // string "null", which never equals "true".
            val msg = response.body()?.get("msg").toString().replace("\"", "")
            val status = response.body()?.get("status").toString().replace("\"", "")
            if (status == "true") {
                Log.d("pin match", "true")
                // Clearing the flag before acting means a second successful response for the same
                // request does not repeat navigation or session writes.
                if (pinActivity.pinRequested){
                    pinActivity.pinRequested = false
                    // Both named callers get the same result, and any other caller name, including
                    // the login flow, takes the else branch.
                    when (pinActivity.Calling_Activity_Name) {
                        "UserWalletPaisa" -> {
                            val intent = Intent()
                            intent.putExtra("Result", "Success")
                            pinActivity.setResult(Activity.RESULT_OK, intent)
                            pinActivity.finish()
                        }
                        "FundWithdrawMoney" -> {
                            val intent = Intent()
                            intent.putExtra("Result", "Success")
                            pinActivity.setResult(Activity.RESULT_OK, intent)
                            pinActivity.finish()
                        }
                        else -> {

                            // Session fields are written before Home starts so Home finds the user
                            // logged in with this id, name and numbers.
                            pinActivity.session!!.setLoggedIn(true)
                            pinActivity.session!!.setUserId(pinActivity.userid)
                            pinActivity.session!!.setUserName(pinActivity.username)
                            pinActivity.session!!.setMobile(pinActivity.mobile)
                            pinActivity.session!!.setWhatsappMobileNumber(pinActivity.whatsapp_mobilenumber)

                            val homeIntent = Intent(pinActivity!!, Home::class.java)
                            // NEW_TASK together with CLEAR_TASK makes Home the root of a new task,
                            // removing the PIN screen and earlier activities from the back stack.
                            homeIntent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            pinActivity!!.startActivity(homeIntent)
                        }
                    }

                }

            } else {
                // Inside run the receiver is pinActivity, so attemptsLeft, findViewById,
                // getSystemService and passCodeView all refer to it; with attemptsLeft at 0
                // nothing is shown here.
                pinActivity.run {
                    if (attemptsLeft > 0) {
                        val snackbarMsg =
                            "$msg ! \nYou have $attemptsLeft attempt left"
                        val snackBar: Snackbar = Snackbar.make(
                            findViewById<View>(android.R.id.content),
                            snackbarMsg,
                            Snackbar.LENGTH_LONG
                        )
                        val snackBarView = snackBar.view
                        // The snackbar view sits in a FrameLayout parent, so its params can take a
                        // gravity; TOP pins it to the top of the screen, centred horizontally.
                        val layoutParams = snackBarView.layoutParams as FrameLayout.LayoutParams
                        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        snackBarView.layoutParams = layoutParams
                        snackBar.setTextColor(Color.RED)
                        snackBar.show()
                        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        // From API 26 the one-shot VibrationEffect of 200 milliseconds at default
                        // amplitude is used, and older releases fall back to the plain duration
                        // call.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
                        }else{
                            vibrator.vibrate(200)
                        }
                        // Empties the PIN field so the next attempt starts from blank input.
                        passCodeView.setPassCode("")
                    }
                }
            }
            pinActivity.showProgress(false)
        }
        else {
            Toast.makeText(pinActivity.applicationContext, "Something Went Wrong!", Toast.LENGTH_LONG).show()
            pinActivity.showProgress(false)
        }
    }
}
