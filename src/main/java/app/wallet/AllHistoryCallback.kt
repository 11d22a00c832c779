/*
 * Turns the wallet transaction history response into WalletHistoryItem rows for AllHistoryFragment
 * and shows them in its RecyclerView. The fragment enqueues the request with this callback and
 * owns both items and recyclerView. onResponse empties and refills items, then attaches a new
 * TransactionAdapter built over it. A false status only shows a toast, and onFailure only shows a
 * connection toast.
 */
package app.wallet

import android.widget.Toast
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AllHistoryCallback(private val fragment: AllHistoryFragment) :
    Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // Cleared before any check, so an HTTP error response leaves items empty and the adapter
        // untouched.
        fragment.items.clear()
        if (response.isSuccessful) {

            // Accepts a JSON boolean or a string: true prints as true, and "true" prints with
            // quotes that replace strips. A missing body or key prints as null and falls through
            // to the toast.
            if ((response.body()?.get("status")).toString().replace("\"", "") == "true") {
                val wallet_amt = (response.body()?.get("wallet_amt")).toString().replace("\"", "")
                // When status is true, transaction_history must be present, since !! throws if it
                // is absent.
                val UserHistory: JsonArray = response.body()?.getAsJsonArray("transaction_history")!!

                for (i in 0 until UserHistory.size()) {

                    val UserHistoryobject: JsonElement? = UserHistory.get(i)
                    // Each element must be a JSON object for this cast. A missing key reads as the
                    // text null rather than failing.
                    val amount = (UserHistoryobject as JsonObject).get("amount").toString().replace("\"", "")
                    val type = UserHistoryobject.get("transaction_note").toString().replace("\"", "")
                    // Payment_Type takes insert_date and Payment_Date takes transaction_type, and
                    // both reach the constructor in the order below.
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

                // If the fragment is detached, activity is null and the RecyclerView is given a
                // null adapter.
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
        // If there is no activity to show the toast, the failure is dropped silently.
        fragment.activity?.let { Toast.makeText(it, "Unable to Connect to Internet", Toast.LENGTH_LONG).show() }
    }

}
