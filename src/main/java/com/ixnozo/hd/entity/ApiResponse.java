/*
 * Gson target for status replies: a numeric code, a message, and string values by key.
 */
package com.ixnozo.hd.entity;

import java.util.Map;

public class ApiResponse {
    private Integer code;
    private String message;
    private Map<String, String> values;

    public Integer getCode() { return code; }
    public String getMessage() { return message; }
    public Map<String, String> getValues() { return values; }
}
