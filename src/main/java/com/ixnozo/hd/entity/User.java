/*
 * Gson-filled user with id, name and image; the followers route returns a list of these.
 */
package com.ixnozo.hd.entity;

public class User {
    private Integer id;
    private String name;
    private String image;

    public Integer getId() { return id; }
    public String getName() { return name; }
    public String getImage() { return image; }
}
