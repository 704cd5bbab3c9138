/*
 * Holds the likes and comments for a feed item: one data object with two arrays, each entry
 * describing the user who acted. Likes and Comments share every key except "comment" but are
 * separate types. Values are strings, and missing arrays stay null.
 */
package com.valvinia.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResFeedLikesCommentsModel {

    @SerializedName("data")
    public Data data;

    public class Data {
        @SerializedName("likes")
        public List<Likes> likes;

        @SerializedName("comments")
        public List<Comments> comments;


        public class Likes {
            @SerializedName("id")
            public String id;
            @SerializedName("feedId")
            public String feedId;
            @SerializedName("userId")
            public String userId;
            @SerializedName("userName")
            public String userName;
            @SerializedName("profilePicture")
            public String profilePicture;
            @SerializedName("created")
            public String created;
            /**
             * The key "title" is bound to userTitle, the title of the user who liked the item.
             */
            @SerializedName("title")
            public String userTitle;
        }

        public class Comments {
            @SerializedName("id")
            public String id;
            @SerializedName("feedId")
            public String feedId;
            @SerializedName("userId")
            public String userId;
            @SerializedName("userName")
            public String userName;
            @SerializedName("profilePicture")
            public String profilePicture;
            /**
             * The comment text is only on Comments; Likes has no matching field.
             */
            @SerializedName("comment")
            public String comment;
            @SerializedName("created")
            public String created;
            /**
             * The key "title" is bound to userTitle here too.
             */
            @SerializedName("title")
            public String userTitle;
        }
    }
}
