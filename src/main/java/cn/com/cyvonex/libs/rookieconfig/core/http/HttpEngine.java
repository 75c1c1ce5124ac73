package cn.com.cyvonex.libs.rookieconfig.core.http;

/**
 * Stand-in for the lane engine that sent calls over an accelerated long-chain link or plain HTTP.
 * No long-chain link exists here: every call takes the plain HTTP lane, and the engine keeps the
 * lane switches, the strategy and the monitor that LongChainMarkInterceptor reports to.
 */
public class HttpEngine {

    private static final HttpEngine INSTANCE = new HttpEngine();

    private int timeoutSeconds;
    private ChainStrategy strategy;
    private ChainMonitor chainMonitor;
    private volatile boolean enableLongChain;
    private volatile boolean onlyEnableLongChain;

    public static HttpEngine getInstance() {
        return INSTANCE;
    }

    public void initEngine(int timeoutSeconds, ChainStrategy strategy) {
        this.timeoutSeconds = timeoutSeconds;
        this.strategy = strategy;
    }

    public void setChainMonitor(ChainMonitor chainMonitor) {
        this.chainMonitor = chainMonitor;
    }

    public ChainMonitor getChainMonitor() {
        return chainMonitor;
    }

    public void setEnableLongChain(boolean enable) {
        enableLongChain = enable;
    }

    public void setOnlyEnableLongChain(boolean only) {
        onlyEnableLongChain = only;
    }
}
