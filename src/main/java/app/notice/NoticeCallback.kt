/*
 * Handles the reply to a notices request and fills the Notifications screen's list. On success it
 * turns each entry of the body's "notices" array into a NoticeItem and appends it to
 * notifications.notifications. It then shows or hides the no-data text and attaches a new
 * NotificationAdapter over that list to the recycler view. A non-success reply or a failed call
 * shows a toast instead. The progress state is hidden on every path.
 */
package app.notice

import android.util.Log
import android.view.View
import android.widget.Toast
import app.notify.NotificationAdapter
import app.notice.model.NoticeItem
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lemon.kalyan777.notifications.Notifications
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NoticeCallback(val notifications: Notifications) : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        // Runs before the success check, so a non-success response ends the progress state too.
        notifications.setProgressVisible(false)
        if (response.isSuccessful) {
            Log.d("notificationdata", "onResponse: ${response.body()}")

            val jsonData = response.body()
            // A body that is null or has no "notices" array lists no notices.
            val gameData = jsonData?.getAsJsonArray("notices") ?: JsonArray()

            // The no-data text is shown only when there are zero notices, for example a body of
            // {"notices": []} or a body with no "notices" key.
            if (gameData.size() == 0) {
                notifications.noDataText.visibility = View.VISIBLE
            } else
                notifications.noDataText.visibility = View.GONE


            for (i in 0 until gameData.size()) {
                // The cast expects every array element to be a JSON object.
                val gameObject = gameData.get(i) as JsonObject
                // Each field is read as its text, escapes undone; a missing or null one is empty
                notifications.notifications.add(NoticeItem(text(gameObject, "notice_title"), text(gameObject, "notice_msg"), text(gameObject, "notice_date"), text(gameObject, "insert_date")))

            }

            // A new adapter is built on each reply, over the same list that the screen owns.
            var adapter = NotificationAdapter(notifications.applicationContext, notifications.notifications)
            notifications.recyclerView.setHasFixedSize(true)
            adapter.notifyDataSetChanged()
            notifications.recyclerView.adapter = adapter

            notifications.setProgressVisible(false)

        }
        else {
            Toast.makeText(notifications.applicationContext, "Something Went Wrong!", Toast.LENGTH_LONG).show()
        }

    }

    /**
     * A missing key gives null and an explicit null gives JsonNull; both become "". For example,
     * {"notice_title": null} yields an empty title.
     */
    private fun text(notice: JsonObject, key: String): String =
        notice.get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""

    /**
     * Retrofit calls this when no HTTP reply was obtained or the reply could not be processed, so
     * none of the list or no-data view updates run.
     */
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Toast.makeText(notifications.applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
        notifications.setProgressVisible(false)
    }
}
