package com.a.a;

import android.content.Context;

// Plain stand-in for an obfuscated third-party class whose purpose is not known.
public class g_2 {

	public static g_2 a(Context context) {
		return new g_2();
	}

	public void h() {
	}
}
