/* Stand-in for the licensing policy class that the app names, which is not served: it keeps nothing. */
package com.google.android.vending.a;

import android.content.Context;

import com.google.android.vending.licensing.AESObfuscator;

public class u {
	public u(Context context, AESObfuscator obfuscator) {
	}
}
