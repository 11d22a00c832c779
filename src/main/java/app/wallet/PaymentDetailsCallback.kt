/*
 * Reads the payment_details response and hands the values of paytm_number, google_pay_number and
 * phone_pay_number from its first entry to UserWallet. It then calls setProgressVisible(false). A
 * false status and an HTTP error call setProgressFor(false) instead. A transport failure does the
 * same after a connection toast.
 */
package app.wallet

import android.widget.Toast
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lemon.kalyan777.Wallet.UserWallet
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentDetailsCallback(private val wallet: UserWallet) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (response.isSuccessful) {
            // A JSON boolean or a quoted string both give true once quotes are removed. A missing
            // body gives null.
            val status = (response.body()?.get("status")).toString().replace("\"", "")
            val msg = (response.body()?.get("msg")).toString().replace("\"", "")
            if (status == "true") {
                val PaymentDetails: JsonArray? = response.body()?.getAsJsonArray("payment_details")
                // Only the first entry is read. The array must exist and hold at least one object,
                // or get(0) or the cast below throws.
                val itemsjsonobject: JsonElement? = PaymentDetails?.get(0)
                // A missing key yields the text null, which is passed on to the wallet as it is.
                val PaytmNumber =
                    (itemsjsonobject as JsonObject).get("paytm_number")
                        .toString().replace("\"", "")
                val GooglePayNumber =
                    itemsjsonobject.get("google_pay_number")
                        .toString().replace("\"", "")
                val PhonePayNumber =
                    itemsjsonobject.get("phone_pay_number")
                        .toString().replace("\"", "")

                wallet.setPaytmNumber(PaytmNumber)
                wallet.setGooglePayNumber(GooglePayNumber)
                wallet.setPhonePeNumber(PhonePayNumber)

                wallet.setProgressVisible(false)

            } else {
                wallet.setProgressFor(false)
            }
        }
        else {
            wallet.setProgressFor(false)
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // The wallet's applicationContext is used for the toast.
        Toast.makeText(wallet.applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG)
            .show()
        wallet.setProgressFor(false)
    }

}
