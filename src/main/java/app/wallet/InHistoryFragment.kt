/*
 * Shows incoming wallet history. onCreateView inflates the layout and configures a vertical
 * RecyclerView. It then posts the same transaction history request as the other history fragments,
 * and InHistoryCallback fills items and sets the adapter. recyclerView must be assigned before the
 * call is enqueued, because the callback writes to it.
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
import com.lemon.kalyan777.R
import com.lemon.kalyan777.Wallet.WalletHistoryPager

class InHistoryFragment : Fragment() {

    lateinit var session: SessionManager
    lateinit var recyclerView: RecyclerView

    /**
     * Filled by InHistoryCallback, which clears it at the start of each response.
     */
    val items = ArrayList<WalletHistoryItem>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_in_history, container, false)

        recyclerView = view.findViewById(R.id.recyclerView)

        val mLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = mLayoutManager
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)

        // Requires the host to be a WalletHistoryPager; any other activity makes this cast throw.
        val activity = activity as WalletHistoryPager

        session = SessionManager(activity)


        Log.d("all List", items.toString())
        // Cleared before the request, so no earlier rows stay in the list while waiting.
        items.clear()
        val InHistoryRequestParams = JsonObject()
        // The request carries app_key, env_type fixed to Prod, and the session's unique_token.
        InHistoryRequestParams.addProperty("app_key", ApiConstants.appKey)
        InHistoryRequestParams.addProperty("env_type", "Prod")
        InHistoryRequestParams.addProperty("unique_token", session.getUniqueToken())
        RetrofitClient
            .apiService
            .walletTransactionHistory(InHistoryRequestParams)
            .enqueue(InHistoryCallback(this))

        return view
    }

}
