package cn.com.cyvonex.nymph;

/**
 * The collector's answer to an APM log upload.
 */
public class UploadFileResponse extends NymphResponse {
}
