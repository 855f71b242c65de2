// Stands in for the Aviary photo editor SDK, which no registry serves.
package com.aviary.android.feather.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stands in for the Aviary SDK's AviaryIntent: the content service it starts does nothing.
 */
public class AviaryIntent {
	public static Intent createCdsInitIntent(Context context, String secret, String billing) {
		return new Intent(context, CdsService.class);
	}

	/** The SDK's content service, declared in the manifest; it stops at once. */
	public static class CdsService extends Service {
		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			stopSelf();
			return START_NOT_STICKY;
		}

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}
	}
}
