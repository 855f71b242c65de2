package com.facebook;
import android.os.Bundle;
public class Request {
	public interface Callback { void onCompleted(Response response); }
	public Request(Session s, String graphPath, Bundle b, HttpMethod m, Callback cb) {}
	public void executeAsync() {}
}
