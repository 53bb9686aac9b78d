/*
 * Fetches the user's bookings through GetAwaysApisController and publishes the outcome in the
 * booking LiveData as a BookingOutput Success or Error. postValue can be called from any thread
 * and delivers the value to observers on the main thread.
 */
package com.zalmefen.getaways.mybooking

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.interfaces.VolleyCallListener
import com.zalmefen.getaways.models.userbookings.ModelUserBookingResponse

class MyBookingViewModel : ViewModel() {
    var booking: MutableLiveData<BookingOutput<Any>> = MutableLiveData()
    fun getUserBooking() {
        GetAwaysApisController.getUserBookingsDataFromApi(object : VolleyCallListener<ModelUserBookingResponse> {
            override fun onError(errorModel: ModelUserBookingResponse?) {
                // The error model is cast to Any before being wrapped in Error.
                booking.postValue(BookingOutput.Error(errorModel as Any))
            }

            override fun onResponse(objectResponse: ModelUserBookingResponse?) {
                booking.postValue(BookingOutput.Success(objectResponse))
            }
        })
    }


}
