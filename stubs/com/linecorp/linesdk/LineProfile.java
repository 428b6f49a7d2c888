/*
 * Stand-in for the LINE SDK's user profile (LINE is a sign-in service; its SDK is not served by
 * Maven Central): the LINE user that the LINE sign-in returned.
 */
package com.linecorp.linesdk;

import android.os.Parcel;
import android.os.Parcelable;

public class LineProfile implements Parcelable {
    private final String userId;

    public LineProfile(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
    }

    public static final Creator<LineProfile> CREATOR = new Creator<LineProfile>() {
        @Override
        public LineProfile createFromParcel(Parcel in) {
            return new LineProfile(in.readString());
        }

        @Override
        public LineProfile[] newArray(int size) {
            return new LineProfile[size];
        }
    };
}
