/*
 * Empty result object passed to the caller when a Facebook share succeeds.
 */
package com.ralrotix.facebook.share;

public class FBShareBean {
}
