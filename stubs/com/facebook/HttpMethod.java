// Stands in for the Facebook SDK's HttpMethod: the app only reads, with GET.
package com.facebook;

public enum HttpMethod { GET }
