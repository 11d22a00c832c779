package app.notice

import android.util.Log
import android.view.View
import android.widget.Toast
import app.notify.NotificationAdapter
import app.notice.model.NoticeItem
import com.google.gson.JsonObject
import com.lemon.kalyan777.notifications.Notifications
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NoticeCallback(val notifications: Notifications) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // Runs before the success check, so a non-success response only ends the progress state.
        notifications.setProgressVisible(false)
        if (response.isSuccessful) {
            Log.d("notificationdata", "onResponse: ${response.body()}")

            val jsonData = response.body()
            // Throws if the body is null or has no "notices" array.
            val gameData = jsonData?.getAsJsonArray("notices")!!

            if (gameData.size() == 0) {
                notifications.noDataText.visibility = View.VISIBLE
            } else
                notifications.noDataText.visibility = View.GONE


            // Entries are appended; the list is not cleared here, so earlier items remain.
            for (i in 0 until gameData.size()) {
                val gameObject = gameData.get(i) as JsonObject
                // toString() of a JSON string value keeps its quotes, so strip them
                notifications.notifications.add(NoticeItem(gameObject.get("notice_title").toString().replace("\"", ""), gameObject.get("notice_msg").toString().replace("\"", ""), gameObject.get("notice_date").toString().replace("\"", ""), gameObject.get("insert_date").toString().replace("\"", "")))

            }

            // A new adapter wraps the shared list on each successful response.
            var adapter = NotificationAdapter(notifications.applicationContext, notifications.notifications)
            notifications.recyclerView.setHasFixedSize(true)
            adapter.notifyDataSetChanged()
            notifications.recyclerView.adapter = adapter

            notifications.setProgressVisible(false)

        }

    }

    /**
     * Every failure, not only lost connectivity, shows this message.
     */
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Toast.makeText(notifications.applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
        notifications.setProgressVisible(false)
    }
}
