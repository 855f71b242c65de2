// Stands in for the Facebook SDK's Response: the graph object holds the parsed JSON reply, and is
// null when the request failed, as in the SDK.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

public class Response {
	private final GraphObject graphObject;
	private final String error;

	Response(final JSONObject json, String error) {
		this.error = error;
		graphObject = json == null ? null : new GraphObject() {
			@Override
			public JSONObject getInnerJSONObject() {
				return json;
			}
		};
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}

	@Override
	public String toString() {
		return "{Response: " + (error != null ? "error: " + error : graphObject.getInnerJSONObject()) + "}";
	}
}
