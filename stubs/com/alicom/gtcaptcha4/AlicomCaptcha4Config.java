// Plain stand-in for the Aliyun captcha 4 SDK's AlicomCaptcha4Config (a console-downloaded AAR, on no
// registry). Takes the options the app sets; the stand-in client shows no challenge, so none of them
// has an effect.
package com.alicom.gtcaptcha4;

public class AlicomCaptcha4Config {

    private AlicomCaptcha4Config() {
    }

    public static class Builder {

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setLanguage(String language) {
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            return this;
        }

        public AlicomCaptcha4Config build() {
            return new AlicomCaptcha4Config();
        }
    }
}
