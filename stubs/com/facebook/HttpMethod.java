package com.facebook;
public enum HttpMethod { GET }
