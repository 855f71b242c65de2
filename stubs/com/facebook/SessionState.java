// Stands in for the Facebook SDK's SessionState: the two states the Session stand-in reports.
package com.facebook;

public enum SessionState { OPENED, OPENED_TOKEN_UPDATED }
