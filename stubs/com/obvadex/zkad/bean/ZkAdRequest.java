/* Stand-in for the direct-ad SDK (com.obvadex.zkad): only the members this project calls. */
package com.obvadex.zkad.bean;

public class ZkAdRequest {
    private String positionId;
    private int count = 1;
    private String annotation;

    public String getPositionId() {
        return positionId;
    }

    public int getCount() {
        return count;
    }

    public static class Builder {
        private final ZkAdRequest request = new ZkAdRequest();

        public Builder setPositionId(String positionId) {
            request.positionId = positionId;
            return this;
        }

        public Builder setCount(int count) {
            request.count = count;
            return this;
        }

        public Builder setAnnotation(String annotation) {
            request.annotation = annotation;
            return this;
        }

        public ZkAdRequest build() {
            return request;
        }
    }
}
