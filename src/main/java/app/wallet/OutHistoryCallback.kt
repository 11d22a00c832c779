/*
 * Fills OutHistoryFragment's list from the out_history array of the wallet history response. The
 * request matches the other history screens, and only this array key differs. onResponse clears
 * items, appends one WalletHistoryItem per entry, and attaches a fresh TransactionAdapter to the
 * fragment's recyclerView. A false status shows a toast, and onFailure shows a connection toast.
 */
package app.wallet

import android.widget.Toast
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OutHistoryCallback(private val fragment: OutHistoryFragment) :
    Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // Cleared first, so an HTTP error response leaves an empty list with the adapter
        // unchanged.
        fragment.items.clear()
        if (response.isSuccessful) {

            // A boolean true or the string "true" both match after quotes are stripped. A missing
            // body yields null and the toast.
            if ((response.body()?.get("status")).toString().replace("\"", "") == "true") {
                val wallet_amt = (response.body()?.get("wallet_amt")).toString().replace("\"", "")
                // out_history must exist when status is true, since !! throws otherwise.
                val UserHistory: JsonArray = response.body()?.getAsJsonArray("out_history")!!

                for (i in 0 until UserHistory.size()) {

                    val UserHistoryobject: JsonElement? = UserHistory.get(i)
                    // Every entry must be a JSON object. Missing keys read as the text null.
                    val amount = (UserHistoryobject as JsonObject).get("amount").toString().replace("\"", "")
                    val type = UserHistoryobject.get("transaction_note").toString().replace("\"", "")
                    // Payment_Type comes from insert_date and Payment_Date from transaction_type,
                    // and they are passed in that order below.
                    val Payment_Type = UserHistoryobject.get("insert_date").toString().replace("\"", "")
                    val Payment_Status = UserHistoryobject.get("amount_status").toString().replace("\"", "")
                    val Payment_Date = UserHistoryobject.get("transaction_type").toString().replace("\"", "")

                    fragment.items.add(
                        WalletHistoryItem(
                            amount,
                            type,
                            Payment_Status,
                            Payment_Date,
                            Payment_Type
                        )
                    )
                }

                // With the fragment detached, activity is null and the adapter becomes null.
                val adapter = fragment.activity?.let {
                    TransactionAdapter(
                        it.applicationContext,
                        fragment.items
                    )
                }

                fragment.recyclerView.adapter = adapter

            } else {
                fragment.activity?.let { Toast.makeText(it, "No Record Found!", Toast.LENGTH_LONG).show() }
            }
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        // If the fragment has no activity, nothing is shown.
        fragment.activity?.let { Toast.makeText(it, "Unable to Connect to Internet", Toast.LENGTH_LONG).show() }
    }

}
