/*
 * Gson-filled color entry; code holds color text such as "#1E88E5" in the tests.
 */
package com.ixnozo.hd.entity;

public class Color {
    private Integer id;
    private String title;
    private String code;

    public Integer getId() { return id; }
    public String getTitle() { return title; }
    public String getCode() { return code; }
}
