// Stand-in for the Tencent COS SDK (com.tencent.cos / com.tencent.qcloud, unserved): upload sizes (files larger than the division go up in slices).
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    final long sliceSize;

    private TransferConfig(Builder builder) {
        sliceSize = builder.sliceSize;
    }

    public static class Builder {
        private long sliceSize = 1024 * 1024;

        public Builder setDivisionForUpload(long division) {
            return this;
        }

        public Builder setSliceSizeForUpload(long sliceSize) {
            this.sliceSize = sliceSize;
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig(this);
        }
    }
}
