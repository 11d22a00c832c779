/*
 * Shows the full wallet history. onCreateView inflates the layout and sets up a vertical
 * RecyclerView, then posts the history request. AllHistoryCallback later fills items and attaches
 * the adapter. recyclerView and items are public so the callback can reach them, which is why
 * recyclerView is assigned before the call is enqueued.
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

class AllHistoryFragment : Fragment() {

    lateinit var session: SessionManager
    lateinit var recyclerView: RecyclerView

    /**
     * Shared with AllHistoryCallback, which clears and refills it on each response.
     */
    val items = ArrayList<WalletHistoryItem>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(com.lemon.kalyan777.R.layout.fragment_all_history, container, false)

        recyclerView = view.findViewById(com.lemon.kalyan777.R.id.recyclerView)

        Log.d("appkey", ApiConstants.appKey)

        val mLayoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = mLayoutManager
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)



        // The host activity must be a WalletHistoryPager, or this cast throws.
        val activity = activity as WalletHistoryPager

        session = SessionManager(activity)


        Log.d("all List", items.toString())
        // Emptied before the request, so no earlier rows remain while the response is pending.
        items.clear()
        val Allrequestparam = JsonObject()
        Log.d("appkey", ApiConstants.appKey)
        // The body carries app_key, env_type fixed to Prod, and the session's unique_token.
        Allrequestparam.addProperty("app_key", ApiConstants.appKey)
        Allrequestparam.addProperty("env_type", "Prod")
        Allrequestparam.addProperty("unique_token", session.getUniqueToken())
        RetrofitClient
            .apiService
            .walletTransactionHistory(Allrequestparam)
            .enqueue(AllHistoryCallback(this))
        return view
    }

}
