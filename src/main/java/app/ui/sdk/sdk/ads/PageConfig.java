/*
 * A Parcelable set of page settings that PageLauncher puts in an Intent extra and WebViewActivity
 * reads back. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them. That order differs from the declaration order: created and baseAttached come first, and
 * keywords comes before weight. Any new field must be written and read at the same position in
 * both methods, or every later field is read misaligned.
 */
package app.ui.sdk.sdk.ads;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.sdk.sdk.base.base.Strings;
import app.sdk.sdk.base.base.Texts;

public class PageConfig implements Parcelable {

    /**
     * These defaults apply only to instances made by the no-argument constructor. A copy rebuilt
     * from a Parcel takes every value from the Parcel.
     */
    public int enabled = 0;
    public int settings = 1;
    public int priority = 0;
    public int weight = 1;
    public int keywords = 1;
    public String baseAttached = Texts.decode(new byte[]{}, 215);
    public String title = "";
    public String summary = "";
    public String url = null;
    public Bitmap icon = null;
    public String label = null;
    public int version = 1;
    public String token;
    public String created = Strings.decode(new byte[]{-28}, 212);

    public PageConfig() {
    }

    public PageConfig(Parcel in) {
        created = in.readString();
        baseAttached = in.readString();
        enabled = in.readInt();
        settings = in.readInt();
        priority = in.readInt();
        keywords = in.readInt();
        weight = in.readInt();
        title = in.readString();
        summary = in.readString();
        url = in.readString();
        token = in.readString();
        label = in.readString();
        // The icon is written with writeParcelable, so a null icon comes back as null.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        version = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(created);
        dest.writeString(baseAttached);
        dest.writeInt(enabled);
        dest.writeInt(settings);
        dest.writeInt(priority);
        dest.writeInt(keywords);
        dest.writeInt(weight);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(url);
        dest.writeString(token);
        dest.writeString(label);
        dest.writeParcelable(icon, 0);
        dest.writeInt(version);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances. newArray supplies
     * typed arrays for reading arrays from a Parcel.
     */
    public static final Creator<PageConfig> CREATOR = new Creator<PageConfig>() {
        @Override
        public PageConfig createFromParcel(Parcel in) {
            return new PageConfig(in);
        }

        @Override
        public PageConfig[] newArray(int size) {
            return new PageConfig[size];
        }
    };
}
