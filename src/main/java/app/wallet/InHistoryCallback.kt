/*
 * Fills InHistoryFragment's list from the in_history array of the wallet history response. The
 * request is the same one the full history uses, so only the array key read here differs.
 * onResponse clears items, rebuilds one WalletHistoryItem per entry, and attaches a new
 * TransactionAdapter to the fragment's recyclerView. A false status shows a toast, and onFailure
 * shows a connection toast.
 */
package app.wallet

import android.widget.Toast
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InHistoryCallback(private val fragment: InHistoryFragment) :
    Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // Emptied first, so an HTTP error response leaves the list empty and the adapter as it
        // was.
        fragment.items.clear()
        if (response.isSuccessful) {

            // Both "true" and true match once quotes are removed. A null body prints as null and
            // takes the else branch.
            if ((response.body()?.get("status")).toString().replace("\"", "") == "true") {
                val wallet_amt = (response.body()?.get("wallet_amt")).toString().replace("\"", "")
                // When status is true, in_history must be present, or !! throws.
                val UserHistory: JsonArray = response.body()?.getAsJsonArray("in_history")!!

                for (i in 0 until UserHistory.size()) {

                    val UserHistoryobject: JsonElement? = UserHistory.get(i)
                    // Entries must be JSON objects for this cast. Absent keys become the text
                    // null.
                    val amount = (UserHistoryobject as JsonObject).get("amount").toString().replace("\"", "")
                    val type = UserHistoryobject.get("transaction_note").toString().replace("\"", "")
                    // insert_date goes into Payment_Type and transaction_type into Payment_Date,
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

                // A detached fragment has no activity, so the adapter set below is null.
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
        // The toast is skipped when the fragment has no activity.
        fragment.activity?.let { Toast.makeText(it, "Unable to Connect to Internet", Toast.LENGTH_LONG).show() }
    }

}
