package com.cyvonex.events.service;

/**
 * Fetches a class's courseware and opens it.
 */
public interface GetPPTInfoService {

    void fetchCoursePPTDatas(String classId, String serialNumber, String process);
}
