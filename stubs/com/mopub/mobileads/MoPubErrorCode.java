// Stand-in for MoPub's com.mopub.mobileads.MoPubErrorCode (MoPub SDK, not served here):
// the error codes the project and its custom events pass to the failed callbacks.
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_FILL,
	NETWORK_NO_FILL,
	ADAPTER_CONFIGURATION_ERROR
}
