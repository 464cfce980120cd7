/*
 * Gson-filled category with id, title and image string; absent fields stay null.
 */
package com.ixnozo.hd.entity;

public class Category {
    private Integer id;
    private String title;
    private String image;

    public Integer getId() { return id; }
    public String getTitle() { return title; }
    public String getImage() { return image; }
}
