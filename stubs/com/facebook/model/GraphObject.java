// Stands in for the Facebook SDK's GraphObject: a wrapper around the reply's JSON object.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject { JSONObject getInnerJSONObject(); }
