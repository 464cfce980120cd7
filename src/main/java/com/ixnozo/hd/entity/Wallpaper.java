/*
 * Holds one wallpaper as Gson reads it from the API or from the stored favorites JSON; boxed
 * fields absent from the JSON stay null. viewType is the one field with a default: it is 1 for
 * ordinary rows, and MainActivity sets 2 on a blank Wallpaper it puts first to carry the carousel
 * row.
 */
package com.ixnozo.hd.entity;

public class Wallpaper {
    private Integer id;
    private String title;
    private String description;
    private String user;
    private Integer userid;
    private String userimage;
    private String thumbnail;
    private String image;
    private String wallpaper;
    private String type;
    private String extension;
    private String color;
    private String resolution;
    private String size;
    private Boolean review;
    private Boolean comment;
    private Integer comments;
    private Integer downloads;
    /**
     * Gson builds Wallpaper through its no-argument constructor, so this initializer runs and JSON
     * without viewType yields 1, as browsesWallpapers checks; JSON that has viewType overrides it.
     */
    private int viewType = 1;

    public Integer getId() { return id; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getUser() { return user; }
    public Integer getUserid() { return userid; }
    public String getUserimage() { return userimage; }
    public String getThumbnail() { return thumbnail; }
    public String getImage() { return image; }
    public String getWallpaper() { return wallpaper; }
    public String getType() { return type; }
    public String getExtension() { return extension; }
    public String getColor() { return color; }
    public String getResolution() { return resolution; }
    public String getSize() { return size; }
    public Boolean getReview() { return review; }
    public Boolean getComment() { return comment; }
    public Integer getComments() { return comments; }
    public Integer getDownloads() { return downloads; }
    public int getViewType() { return viewType; }

    public void setViewType(int viewType) { this.viewType = viewType; }
}
