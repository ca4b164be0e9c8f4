/*
 * Adds a count and a list that Gson keeps as one raw string, not parsed elements.
 */
package com.ralrotix.core.entity;

import com.google.gson.annotations.SerializedName;

public class BindListDetails extends DefaultDetails{
    @SerializedName("list")
    public String list;
    @SerializedName("count")
    public Integer count;
}
