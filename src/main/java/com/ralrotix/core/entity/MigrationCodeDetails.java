package com.ralrotix.core.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Standalone reply that stores the code key in migrationCode, next to status, message and user ID.
 */
public class MigrationCodeDetails {
	@SerializedName("status")
	public Integer status;
	@SerializedName("message")
	public String message;
	@SerializedName("code")
	public String migrationCode;
	@SerializedName("user_id")
	public String userId;
}
