package com.e.trustmatka1.networkcall

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.widget.Toast
import com.google.gson.JsonObject
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The request body most endpoints take: the app key, the signed-in user's id from MyPrf (null
 * when none is stored) and the given fields.
 */
fun Context.apiParams(vararg fields: Pair<String, String?>): JsonObject {
    val params = JsonObject()
    params.addProperty("app_key", AppUtils.apiKey)
    params.addProperty("user_id", getSharedPreferences("MyPrf", Context.MODE_PRIVATE).getString("user_id", null))
    for ((key, value) in fields) {
        params.addProperty(key, value)
    }
    return params
}

/**
 * Sends call the way the screens do: without a network it only says so; otherwise pDialog shows
 * until the answer, a successful body goes to onResult as a JSONObject, and HTTP errors and
 * failures get the app's usual messages.
 */
fun Activity.enqueueApi(call: Call<JsonObject>, pDialog: ProgressDialog, onResult: (JSONObject) -> Unit) {
    if (!AppUtils.isNetworkAvalilable(this)) {
        Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show()
        return
    }
    pDialog.show()
    call.enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            pDialog.dismiss()
            if (response.isSuccessful) {
                onResult(JSONObject(response.body()!!.toString()))
            } else if (response.code() == 500) {
                Toast.makeText(this@enqueueApi, "Internal server error", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this@enqueueApi, "Server has encountered a problem and needs to close. We are sorry for the inconvenience.", Toast.LENGTH_SHORT).show()
            }
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            pDialog.dismiss()
            Toast.makeText(this@enqueueApi, t.message, Toast.LENGTH_SHORT).show()
        }
    })
}
