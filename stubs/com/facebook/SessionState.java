package com.facebook;
public enum SessionState { OPENED }
