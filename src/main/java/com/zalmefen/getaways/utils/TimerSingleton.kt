/*
 * Holds one app-wide session countdown and the search parameters it covers. createAndStart first
 * calls stop, which cancels any running timer and posts false, then starts a countdown that posts
 * true to the LiveData when it finishes. setParams keeps only four search keys, and
 * isSameParamsApiCall filters a new map the same way before comparing, so callers can tell whether
 * a search matches the one stored.
 */
package com.zalmefen.getaways.utils

import android.arch.lifecycle.MutableLiveData
import android.os.CountDownTimer

object TimerSingleton {

    private var countDownTimer: CountDownTimer? = null
    private val sessionExpired = MutableLiveData<Boolean>()// If session expired LiveData set to true else false.
    private var params: Map<String, String> = LinkedHashMap()
    private var filteredParams: Map<String, String> = LinkedHashMap()

    fun getParame(): Map<String, String> = filteredParams

    fun getSessionExpired(): MutableLiveData<Boolean> = sessionExpired

    fun createAndStart(minutes: Int) {
        stop()
        // Example: 15 minutes gives 15 * 60 * 1000 = 900000 ms, counted down in 1000 ms ticks.
        val millisInFuture = (minutes * 60 * 1000).toLong()
        val countDownInterval: Long = 1000

        countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {

            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                // Observers see true only when the full time passes with no stop or restart in
                // between.
                sessionExpired.value = true
            }
        }

        countDownTimer!!.start()
    }

    fun isSameParamsApiCall(map: HashMap<String, String>): Boolean {

        var lhm: MutableMap<String, String> = LinkedHashMap()

        for ((key, value) in map) {
            if (key == "cin_date" || key == "cout_date" || key == "search_type_id" || key == "rooms")
                lhm[key] = value
        }

        // The comparison uses string form, so the same pairs match only if they were inserted in
        // the same order. With no earlier setParams call, a map holding none of the four keys
        // matches.
        if (lhm.toString() == filteredParams.toString()) {
            return true
        }

        return false
    }

    fun setParams(params: Map<String, String>) {
        this.params = params
        var lhm: MutableMap<String, String> = LinkedHashMap()

        for ((key, value) in this.params) {
            if (key == "cin_date" || key == "cout_date" || key == "search_type_id" || key == "rooms")
                lhm[key] = value
        }
        this.filteredParams = lhm
    }

    fun stop() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        // Runs even when no timer exists, so stop always clears an expired session.
        sessionExpired.value = false

    }
}
