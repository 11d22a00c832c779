/*
 * Fills WalletHistoryPager.pageList with one WalletHistoryItem per entry of the
 * transaction_history array. pageList is cleared at the start of every response. It is refilled
 * only when status reads true, and a false status shows a toast instead. Toasts use the pager's
 * applicationContext, so they do not depend on any fragment being attached.
 */
package app.wallet

import android.widget.Toast
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lemon.kalyan777.Wallet.WalletHistoryPager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WalletHistoryCallback(private val pager: WalletHistoryPager) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // Cleared before any check, so an HTTP error response leaves pageList empty.
        pager.pageList.clear()
        if (response.isSuccessful) {

            // A boolean true and the string "true" both match after quotes are stripped. A null
            // body prints as null and goes to the toast.
            if ((response.body()?.get("status")).toString().replace("\"", "") == "true") {
                val wallet_amt = (response.body()?.get("wallet_amt")).toString().replace("\"", "")
                // When status is true, transaction_history must be present, or !! throws.
                val UserHistory: JsonArray = response.body()?.getAsJsonArray("transaction_history")!!

                for (i in 0 until UserHistory.size()) {

                    val UserHistoryobject: JsonElement? = UserHistory.get(i)
                    // Each array element must be a JSON object for this cast. A missing key
                    // becomes the text null.
                    val amount = (UserHistoryobject as JsonObject).get("amount").toString().replace("\"", "")
                    val type = UserHistoryobject.get("transaction_note").toString().replace("\"", "")
                    // insert_date is stored in Payment_Type and transaction_type in Payment_Date,
                    // and they are passed in that order below.
                    val Payment_Type = UserHistoryobject.get("insert_date").toString().replace("\"", "")
                    val Payment_Status = UserHistoryobject.get("amount_status").toString().replace("\"", "")
                    val Payment_Date = UserHistoryobject.get("transaction_type").toString().replace("\"", "")

                    pager.pageList.add(
                        WalletHistoryItem(
                            amount, type, Payment_Status,
                            Payment_Date, Payment_Type
                        )
                    )
                }

                val adapter = TransactionAdapter(pager.applicationContext, pager.pageList)


            } else {
                Toast.makeText(pager.applicationContext, "No Record Found!", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // Runs on transport errors such as no connection, and leaves pageList as cleared or filled
        // by earlier responses.
        Toast.makeText(pager.applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG)
            .show()
    }
}
