// Stand-in for the AdColony SDK (see AdColony.java): per-request ad options, none used.
package com.adcolony.sdk;

public class AdColonyAdOptions {
}
