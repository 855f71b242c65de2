// Stands in for the Facebook SDK's Request: GETs the graph path from the graph address (the
// setting photofashion.facebook.url, by default Facebook's graph address) on a background thread
// and hands the parsed JSON to the callback on the main thread.
package com.facebook;

import android.os.AsyncTask;
import android.os.Bundle;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Request {
	public interface Callback { void onCompleted(Response response); }

	private final String graphPath;
	private final Callback callback;

	/**
	 * Session, parameters and method are ignored here; the SDK's Request sends the parameters with
	 * the session's token.
	 */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public void executeAsync() {
		new AsyncTask<Void, Void, Response>() {
			@Override
			protected Response doInBackground(Void... params) {
				String url = System.getProperty("photofashion.facebook.url", "https://graph.facebook.com") + graphPath;
				try {
					HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
					String body = EntityUtils.toString(response.getEntity(), "UTF-8");
					if (response.getStatusLine().getStatusCode() != 200) {
						return new Response(null, response.getStatusLine() + " " + body);
					}
					return new Response(new JSONObject(body), null);
				} catch (Exception e) {
					return new Response(null, e.toString());
				}
			}

			@Override
			protected void onPostExecute(Response response) {
				callback.onCompleted(response);
			}
		}.execute();
	}
}
