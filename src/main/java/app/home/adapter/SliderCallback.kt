/*
 * Handles the response to a slider request for the Home screen, turning each returned image URL
 * into a fit-scaled slide and handing the collected list to Home's image slider. Every outcome
 * (network failure, HTTP error, a status other than "true", or success) ends by hiding Home's
 * progress indicator.
 */
package app.home.adapter

import android.widget.Toast
import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.models.SlideModel
import com.google.gson.JsonObject
import com.lemon.kalyan777.Home.Home
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SliderCallback(val home: Home): Callback<JsonObject> {
    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Toast.makeText(home.applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
        home.progressVisible(false)
    }

    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (response.isSuccessful) {
            // The status element is turned to text and its quotes stripped, so both JSON true and
            // the string "true" match; an absent body or field yields "null" and takes the
            // no-record branch.
            if (response.body()?.get("status").toString().replace("\"", "") == "true") {
                val mySlidesArr = response.body()?.getAsJsonArray("sliderdata")
                // Each array element is cast to JsonObject and its slider_image value has its
                // surrounding quotes removed to give a plain URL.
                for (i in 0 until mySlidesArr!!.size()) {
                    val myCustomObj = mySlidesArr.get(i) as JsonObject
                    val myImgUrl = myCustomObj.get("slider_image").toString().replace("\"", "");
                    // Slides are appended to Home's shared list without clearing it, so the list
                    // passed to the slider holds earlier items as well as these.
                    home.sliderItems.add(SlideModel(myImgUrl, ScaleTypes.FIT))
                }
                val imageList = home.sliderItems
                home.homeImageSlider.setImageList(imageList)
                home.progressVisible(false)
            } else {
                Toast.makeText(home.applicationContext, "No Record Found!", Toast.LENGTH_LONG).show()
                home.progressVisible(false)
            }
        }
        else {
            Toast.makeText(home.applicationContext, "Something Went Wrong!", Toast.LENGTH_LONG).show()
            home.progressVisible(false)
        }
    }
}
