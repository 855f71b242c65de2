package com.aviary.android.feather.common;
import android.content.Context;
import android.content.Intent;
public class AviaryIntent {
	public static Intent createCdsInitIntent(Context c, String secret, String billing) { return new Intent(); }
}
