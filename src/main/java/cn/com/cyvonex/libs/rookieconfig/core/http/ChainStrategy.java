package cn.com.cyvonex.libs.rookieconfig.core.http;

/**
 * How the engine weighs its lanes: the lowest share of the long chain, the error rate that
 * freezes a lane, the share a thawed lane starts with, how long a lane stays frozen and how many
 * requests make one turn.
 */
public class ChainStrategy {

    public final float chainMinScale;
    public final float errorLimitScale;
    public final float unThawScale;
    public final int thrwTimeMinute;
    public final int groupCount;

    private ChainStrategy(Builder builder) {
        chainMinScale = builder.chainMinScale;
        errorLimitScale = builder.errorLimitScale;
        unThawScale = builder.unThawScale;
        thrwTimeMinute = builder.thrwTimeMinute;
        groupCount = builder.groupCount;
    }

    public static class Builder {
        private float chainMinScale = 0.1f;
        private float errorLimitScale = 0.5f;
        private float unThawScale = 0.1f;
        private int thrwTimeMinute = 5;
        private int groupCount = 10;

        public Builder chainMinScale(float scale) {
            chainMinScale = scale;
            return this;
        }

        public Builder errorLimitScale(float scale) {
            errorLimitScale = scale;
            return this;
        }

        public Builder unThawScale(float scale) {
            unThawScale = scale;
            return this;
        }

        public Builder thrwTimeMinute(int minutes) {
            thrwTimeMinute = minutes;
            return this;
        }

        public Builder groupCount(int count) {
            groupCount = count;
            return this;
        }

        public ChainStrategy build() {
            return new ChainStrategy(this);
        }
    }
}
