/*
 * Adds no fields, so only the shared response fields from DefaultDetails are read.
 */
package com.ralrotix.core.entity;

public class ConfirmOrderDetails extends DefaultDetails {

}
