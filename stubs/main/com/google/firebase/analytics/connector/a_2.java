package com.google.firebase.analytics.connector;

/**
 * Stand-in for the analytics connector interface (not served) that b_2 implements.
 */
public interface a_2 {
}
