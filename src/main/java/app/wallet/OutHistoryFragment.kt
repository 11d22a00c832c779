/*
 * Shows outgoing wallet history. onCreateView inflates the layout and sets a vertical
 * RecyclerView, then sends the shared transaction history request. OutHistoryCallback fills items
 * and sets the adapter. recyclerView is assigned before enqueueing, because the callback writes to
 * it when the response arrives.
 */
package app.wallet

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import app.network.RetrofitClient
import app.network.ApiConstants
import com.app.core.session.SessionManager
import com.lemon.kalyan777.Wallet.WalletHistoryPager

class OutHistoryFragment : Fragment() {

    lateinit var session: SessionManager
    lateinit var recyclerView: RecyclerView

    /**
     * Owned here but rewritten by OutHistoryCallback, which clears it on every response.
     */
    val items = ArrayList<WalletHistoryItem>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(com.lemon.kalyan777.R.layout.fragment_out_history, container, false)

        recyclerView = view.findViewById(com.lemon.kalyan777.R.id.recyclerView)

        val mLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = mLayoutManager
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)

        // The host activity has to be a WalletHistoryPager, or this cast throws.
        val activity = activity as WalletHistoryPager

        session = SessionManager(activity)

        Log.d("all List", items.toString())
        // Cleared up front, so no earlier rows remain while the request is pending.
        items.clear()
        val OutHistoryRequestParams = JsonObject()
        // The body sends app_key, env_type fixed to Prod, and the session's unique_token.
        OutHistoryRequestParams.addProperty("app_key", ApiConstants.appKey)
        OutHistoryRequestParams.addProperty("env_type", "Prod")
        OutHistoryRequestParams.addProperty("unique_token", session.getUniqueToken())
        RetrofitClient
            .apiService
            .walletTransactionHistory(OutHistoryRequestParams)
            .enqueue(OutHistoryCallback(this))

        return view
    }

}
