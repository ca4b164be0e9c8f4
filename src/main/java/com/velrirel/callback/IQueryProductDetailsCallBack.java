package com.velrirel.callback;

/**
 * Answer of a plugin's product details query.
 */
public interface IQueryProductDetailsCallBack {
}
