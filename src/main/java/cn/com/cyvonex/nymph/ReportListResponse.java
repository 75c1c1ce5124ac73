package cn.com.cyvonex.nymph;

/**
 * The collector's answer to a business log upload.
 */
public class ReportListResponse extends NymphResponse {
}
