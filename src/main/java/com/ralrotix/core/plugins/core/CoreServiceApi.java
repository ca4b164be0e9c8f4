/*
 * Declares an interface with no methods, so it requires nothing of implementers.
 */
package com.ralrotix.core.plugins.core;

public interface CoreServiceApi {
}
