/*
 * Declares the REST endpoints as a Retrofit interface. Each method maps to a relative path that is
 * resolved against the base URL given when Retrofit creates this interface. @Path arguments are
 * substituted into URL segments, and Retrofit URL-encodes them by default. POST methods marked
 * @FormUrlEncoded send their @Field values as a form body. uploadWallpaper sends a multipart body
 * that carries the file part next to its text parts. Each method returns an unexecuted Call, which
 * the caller must run with execute() or enqueue(). Responses are converted into the entity types
 * named in the generic parameter.
 */
package com.ixnozo.hd.api;

import com.ixnozo.hd.entity.ApiResponse;
import com.ixnozo.hd.entity.Category;
import com.ixnozo.hd.entity.Color;
import com.ixnozo.hd.entity.Comment;
import com.ixnozo.hd.entity.Section;
import com.ixnozo.hd.entity.Slide;
import com.ixnozo.hd.entity.User;
import com.ixnozo.hd.entity.Wallpaper;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * List endpoints that take a page argument return one page per call, so callers request successive
 * page numbers to load more. Endpoints such as check, checkUser, register and the rate, comment,
 * follow and report calls return a single ApiResponse instead of a list. addDownload returns a
 * bare Integer. addRate puts a float into the path, so its text form, such as 4.5, becomes a URL
 * segment. The annotations carry the exact HTTP method and path, so changing a path string changes
 * the request sent to the server.
 */
public interface apiRest {

    //Get all wallpapers
    @GET("wallpaper/all/{order}/{page}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<List<Wallpaper>> wallpaperAll(@Path("order") String order, @Path("page") Integer page);

    //Get wallpapers of the current user
    @GET("wallpaper/me/{page}/{user}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<List<Wallpaper>> wallpaperByMe(@Path("page") Integer page, @Path("user") Integer user);

    //Get wallpapers by user
    @GET("wallpaper/user/{page}/{user}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<List<Wallpaper>> wallpaperByUser(@Path("page") Integer page, @Path("user") Integer user);

    //Search wallpapers
    @GET("wallpaper/query/{page}/{query}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<List<Wallpaper>> wallpaperBysearch(@Path("page") Integer page, @Path("query") String query);

    //Get wallpapers by category
    @GET("wallpaper/category/{page}/{category}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<List<Wallpaper>> wallpaperByCategory(@Path("page") Integer page, @Path("category") Integer category);

    //Get wallpapers by color
    @GET("wallpaper/color/{page}/{color}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<List<Wallpaper>> wallpaperByColor(@Path("page") Integer page, @Path("color") Integer color);

    //Get all Slides
    @GET("slide/all/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<List<Slide>> slideAll();

    //Get Categories list
    @GET("category/list/{id}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<List<Category>> categoryList(@Path("id") Integer id);

    //Get all Categories
    @GET("category/all/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<List<Category>> categoryAll();

    //Get all Color
    @GET("color/list/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<List<Color>> ColorList();

    //Get all Sections
    @GET("section/list/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<List<Section>> SectionList();

    //get update App
    @GET("version/check/{code}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<ApiResponse> check(@Path("code") Integer code);

    //check User
    @GET("user/check/{id}/{key}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<ApiResponse> checkUser(@Path("id") String id, @Path("key") String key);

    //get User
    @GET("user/get/{user}/{me}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<ApiResponse> getUser(@Path("user") Integer user, @Path("me") Integer me);

    //create User
    @FormUrlEncoded
    @POST("user/register/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<ApiResponse> register(@Field("name") String name, @Field("username") String username, @Field("password") String password, @Field("type") String type, @Field("image") String image);

    //edit Token
    @FormUrlEncoded
    @POST("user/token/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<ApiResponse> editToken(@Field("user") Integer user, @Field("key") String key, @Field("token_f") String token);

    //get Rate
    @GET("rate/get/{user}/{wallpaper}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<ApiResponse> getRate(@Path("user") String user, @Path("wallpaper") Integer wallpaper);

    //add Rate
    @GET("rate/add/{user}/{wallpaper}/{value}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<ApiResponse> addRate(@Path("user") String user, @Path("wallpaper") Integer wallpaper, @Path("value") float value);

    //add Comment
    @FormUrlEncoded
    @POST("comment/add/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<ApiResponse> addComment(@Field("user") String user, @Field("id") Integer id, @Field("comment") String comment);

    //follow User
    @GET("user/follow/{user}/{follower}/{key}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<ApiResponse> follow(@Path("user") Integer user, @Path("follower") Integer follower, @Path("key") String key);

    //Get Comments
    @GET("comment/list/{id}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<List<Comment>> getComments(@Path("id") Integer id);

    //Get Followings
    @GET("user/followings/{user}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<List<User>> getFollowing(@Path("user") Integer user);

    //Get Followers
    @GET("user/followers/{user}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<List<User>> getFollowers(@Path("user") Integer user);

    //add device
    @GET("device/{tkn}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<ApiResponse> addDevice(@Path("tkn") String tkn);

    //add Download
    @FormUrlEncoded
    @POST("wallpaper/add/download/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<Integer> addDownload(@Field("id") Integer id);

    //add Wallpaper set
    @GET("wallpaper/add/set/{id}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<ApiResponse> setWallpaper(@Path("id") String id);

    //add Report
    @FormUrlEncoded
    @POST("report/add/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<ApiResponse> addReport(@Field("wallpaper") Integer wallpaper, @Field("message") String message);

    //add Support message
    @FormUrlEncoded
    @POST("support/add/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<ApiResponse> addSupport(@Field("email") String email, @Field("name") String name, @Field("message") String message);

    //upload Wallpaper
    @Multipart
    @POST("wallpaper/upload/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<ApiResponse> uploadWallpaper(@Part MultipartBody.Part file, @Part("id") String id, @Part("key") String key, @Part("title") String title, @Part("colors") String colors, @Part("categories") String categories);

    //Get Colors by id
    @GET("Color/by/{id}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<List<Color>> ColorsBy(@Path("id") Integer id);

    //Get Category By Section
    @GET("category/by/{id}/API_TOKEN_PLACEHOLDER/PURCHASE_CODE_PLACEHOLDER/")
    public Call<List<Category>> CategoriesBy(@Path("id") Integer id);
}
