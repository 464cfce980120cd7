/*
 * Gson-filled section with only id and title; missing fields stay null.
 */
package com.ixnozo.hd.entity;

public class Section {
    private Integer id;
    private String title;

    public Integer getId() { return id; }
    public String getTitle() { return title; }
}
