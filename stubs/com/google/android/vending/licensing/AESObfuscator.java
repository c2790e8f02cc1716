/* Stand-in for the Google Play licensing client's obfuscator, which is not served: it keeps nothing. */
package com.google.android.vending.licensing;

public class AESObfuscator {
	/**
	 * The licensing library derives an AES key from these three values. This stub ignores them.
	 */
	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
