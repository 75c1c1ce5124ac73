package standin;

import com.cyvonex.hawk.DnsRsp;
import com.cyvonex.hawk.HawkApi;
import com.cyvonex.hawk.Ndt;
import com.cyvonex.hawk.PingRsp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.InitialDirContext;

/**
 * For the host (robolectric.properties): the native library vk_hawk behind HawkApi does the
 * network check's probes; this does them in Java. Times are in milliseconds.
 * <ul>
 * <li>dns: the host's addresses, from the system resolver, or, when a DNS server ("ip" or
 * "ip:port") is given, from a query to that server; none when the lookup fails or outlasts the
 * timeout.</li>
 * <li>ping: count echo probes of the host (InetAddress.isReachable: ICMP where the process may
 * send it, else a TCP probe of the echo port, which a refused connection also answers), one each
 * interval, each given the timeout; the loss rate (0 to 1) and the round trips of the answered
 * ones. Java sends no payload of a chosen size, so pkgSize is not applied.</li>
 * </ul>
 */
@Implements(HawkApi.class)
public class ShadowHawkApi {
    @Implementation
    protected static HawkApi createHawkApi() {
        return new HawkApi() {
            @Override
            public Ndt getNdt() {
                return new HostNdt();
            }
        };
    }

    static final class HostNdt extends Ndt {
        @Override
        public PingRsp ping(int count, int interval, int timeout, String host, int pkgSize) {
            InetAddress address;
            try {
                address = InetAddress.getByName(host);
            } catch (UnknownHostException e) {
                return new PingRsp("unknown host " + host, 1, 0, 0, 0);
            }
            int probes = Math.max(1, count);
            int answered = 0;
            double min = 0, max = 0, sum = 0;
            StringBuilder detail = new StringBuilder("PING " + host + " (" + address.getHostAddress() + ")");
            for (int seq = 1; seq <= probes; seq++) {
                if (seq > 1 && interval > 0) {
                    sleep(interval);
                }
                long start = System.nanoTime();
                boolean reached;
                try {
                    reached = address.isReachable(Math.max(1, timeout));
                } catch (java.io.IOException e) {
                    reached = false;
                }
                double rtt = (System.nanoTime() - start) / 1e6;
                detail.append('\n').append("seq=").append(seq);
                if (reached) {
                    detail.append(String.format(Locale.US, " time=%.3f ms", rtt));
                    min = answered == 0 ? rtt : Math.min(min, rtt);
                    max = Math.max(max, rtt);
                    sum += rtt;
                    answered++;
                } else {
                    detail.append(" timeout");
                }
            }
            double loss = (probes - answered) / (double) probes;
            return new PingRsp(detail.toString(), loss, min, max, answered == 0 ? 0 : sum / answered);
        }

        @Override
        public DnsRsp dns(String host, int timeout, String dnsSvr) {
            ArrayList<String> ips = new ArrayList<>();
            FutureTask<Void> lookup = new FutureTask<>(() -> {
                if (dnsSvr == null || dnsSvr.trim().isEmpty()) {
                    for (InetAddress address : InetAddress.getAllByName(host)) {
                        synchronized (ips) {
                            ips.add(address.getHostAddress());
                        }
                    }
                } else {
                    query(host, dnsSvr.trim(), timeout, ips);
                }
                return null;
            });
            Thread thread = new Thread(lookup, "hawk-dns");
            thread.setDaemon(true);
            thread.start();
            try {
                lookup.get(Math.max(1, timeout), TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                // not found, refused or too slow: the addresses found so far
                lookup.cancel(true);
            }
            synchronized (ips) {
                return new DnsRsp(new ArrayList<>(ips));
            }
        }

        /** The A and AAAA records of host, asked of one DNS server. */
        private static void query(String host, String server, int timeout, ArrayList<String> ips) throws Exception {
            Hashtable<String, String> env = new Hashtable<>();
            env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.dns.DnsContextFactory");
            env.put(Context.PROVIDER_URL, "dns://" + server);
            env.put("com.sun.jndi.dns.timeout.initial", String.valueOf(Math.max(1, timeout)));
            env.put("com.sun.jndi.dns.timeout.retries", "1");
            InitialDirContext context = new InitialDirContext(env);
            try {
                // one query a type: asked for both at once, it would ask for ANY
                for (String type : new String[]{"A", "AAAA"}) {
                    Attribute record = context.getAttributes(host, new String[]{type}).get(type);
                    if (record == null) {
                        continue;
                    }
                    NamingEnumeration<?> values = record.getAll();
                    while (values.hasMore()) {
                        synchronized (ips) {
                            ips.add(String.valueOf(values.next()));
                        }
                    }
                }
            } finally {
                context.close();
            }
        }

        private static void sleep(int millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
