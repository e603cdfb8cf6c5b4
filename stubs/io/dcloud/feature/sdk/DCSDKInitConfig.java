// Stand-in for the DCloud uni-app mini-program SDK (an engine host, not served): the start-up settings (capsule button, background running).
package io.dcloud.feature.sdk;

public class DCSDKInitConfig {
    private boolean capsule = true;
    private boolean enableBackground;

    public boolean isCapsule() {
        return capsule;
    }

    public boolean isEnableBackground() {
        return enableBackground;
    }

    public static class Builder {
        private final DCSDKInitConfig config = new DCSDKInitConfig();

        public Builder setCapsule(boolean capsule) {
            config.capsule = capsule;
            return this;
        }

        public Builder setEnableBackground(boolean enableBackground) {
            config.enableBackground = enableBackground;
            return this;
        }

        public DCSDKInitConfig build() {
            return config;
        }
    }
}
