/*
 * Supplies the Retrofit BookingService from the shared NetworkClient; BookingInterface names this
 * class as its classProvider, and the method carries @RepoParam.
 */
package com.cyvonex.dashboard.network;

import com.cyvonex.network.retrofit.NetworkClient;
import com.cyvonex.repo.annotation.RepoParam;

public class BookingServiceFactory {

    @RepoParam
    public static BookingService createBookingService() {
        return NetworkClient.getInstance().createService(BookingService.class);
    }

}
