/*
 * Pairs an int tokensAvailable count with a list of ExchangesBean entries. Each entry holds an id,
 * token and stone strings, and two flags. Values are only stored and returned; nothing here checks
 * the count against the entries.
 */
package com.cyvonex.course.bean.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class EnergyStone {

    private int tokensAvailable;

    /**
     * Null until set. The getter and setter share the list reference without copying it.
     */
    private List<ExchangesBean> exchanges;

    public int getTokensAvailable() {
        return tokensAvailable;
    }

    public void setTokensAvailable(int tokensAvailable) {
        this.tokensAvailable = tokensAvailable;
    }

    public List<ExchangesBean> getExchanges() {
        return exchanges;
    }

    public void setExchanges(List<ExchangesBean> exchanges) {
        this.exchanges = exchanges;
    }

    /**
     * Declared static, so an entry can be built without an enclosing EnergyStone instance.
     */
    @Keep
    public static class ExchangesBean {
        /**
         * Boxed Integer, so an absent id stays null rather than 0. Unboxing it, for example into
         * CancelClassRequest.setExchangeId(int), throws NullPointerException when it is null.
         */
        private Integer exchangeId;

        private String token;

        private String stone;

        private boolean available;

        /**
         * This flag is independent of available. Nothing here enforces a single chosen entry, or
         * that a chosen entry is also available.
         */
        private boolean defaultChosen;

        public Integer getExchangeId() {
            return exchangeId;
        }

        public void setExchangeId(Integer exchangeId) {
            this.exchangeId = exchangeId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getStone() {
            return stone;
        }

        public void setStone(String stone) {
            this.stone = stone;
        }

        public boolean isAvailable() {
            return available;
        }

        public void setAvailable(boolean available) {
            this.available = available;
        }

        public boolean isDefaultChosen() {
            return defaultChosen;
        }

        public void setDefaultChosen(boolean defaultChosen) {
            this.defaultChosen = defaultChosen;
        }
    }
}
