/*
 * Retrofit callback for the how-it-works page. It first closes the progress dialog, whatever the
 * outcome. On a successful reply with a body, it stores content and link on HowtoWork, loads the
 * content as HTML into the WebView and shows the link as text.
 */
package app.roulette;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lemon.kalyan777.roulette.HowtoWork;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills HowtoWork with the page ("content", shown in its WebView) and the video link ("link").
 */
public final class HowtoWorkCallback implements Callback<JsonObject> {
    public final HowtoWork activity;

    public HowtoWorkCallback(HowtoWork activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        activity.progressDialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            JsonObject body = response.body();
            activity.pagetitle = String.valueOf(body.get("content")).replace("\"", "");
            activity.link = String.valueOf(body.get("link")).replace("\"", "");
            // The content string goes in as inline HTML data after its JSON quotes are removed; an
            // absent key loads the text null.
            activity.webView.loadData(activity.pagetitle, "text/html", "UTF-8");
            activity.videoLinkText.setText(activity.link);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Unable to Connect to Internet", Toast.LENGTH_SHORT).show();
    }
}
