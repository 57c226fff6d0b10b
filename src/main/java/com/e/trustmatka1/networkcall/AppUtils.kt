package com.e.trustmatka1.networkcall

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AppUtils {
    companion object {
        /**
         * Retrofit rejects a base URL that does not end with "/". The ApiList paths are resolved
         * against it. The system property api.base.url points it at another server.
         */
        var BaseUrl = System.getProperty("api.base.url") ?: "https://betting-api.example/"
        val appkey = "APP_KEY_PLACEHOLDER"

        /**
         * A single client is shared by every call. Connecting or sending fails after 20 s, and
         * waiting for a response fails after 30 s.
         */
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()

        var gson = GsonBuilder()
                .setLenient()
                .create()

        /**
         * Returns false when no network is active. It reports connection state only, not whether
         * the server is reachable.
         */
        fun isNetworkAvalilable(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            return netInfo != null && netInfo.isConnected
        }

        val apiKey: String
            get() {
                return appkey
            }

        fun retrofit(): Retrofit {
            return Retrofit.Builder()
                    .baseUrl(BaseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
        }

        /**
         * Built once when the companion initialises, so reassigning BaseUrl later affects only
         * fresh retrofit() calls, not this service.
         */
        val service: ApiList = retrofit().create(ApiList::class.java)

        fun hideKeyboard(activity: Activity) {
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            var view = activity.currentFocus
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = View(activity)
            }
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
