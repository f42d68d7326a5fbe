// Stand-in for the AdColony SDK (see AdColony.java): app options; a stand-in has no screen to keep on.
package com.adcolony.sdk;

public class AdColonyAppOptions {

    public AdColonyAppOptions setKeepScreenOn(boolean keepScreenOn) {
        return this;
    }
}
