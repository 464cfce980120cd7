/*
 * Gson-filled comment with id, user string and content; absent JSON fields stay null.
 */
package com.ixnozo.hd.entity;

public class Comment {
    private Integer id;
    private String user;
    private String content;

    public Integer getId() { return id; }
    public String getUser() { return user; }
    public String getContent() { return content; }
}
