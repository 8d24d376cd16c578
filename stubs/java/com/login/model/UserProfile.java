// Stand-in for the com.login sign-in library's UserProfile: the signed-in user's ids, name and email.
package com.login.model;

public class UserProfile {
    private final String userFirebaseId;
    private final String userId;
    private final String name;
    private final String email;

    public UserProfile(String userFirebaseId, String userId, String name, String email) {
        this.userFirebaseId = userFirebaseId;
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public String getUserFirebaseId() {
        return userFirebaseId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
