package cn.com.cyvonex.nymph;

/**
 * The log collector's answer to an upload: code 0 is success.
 */
public class NymphResponse {

    public int code;
    public String msg;

    public boolean successed() {
        return code == 0;
    }
}
