/*
 * Parcelable pair of a result code and an optional Intent, with a toString that is easy to read.
 */
package d.a.e;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class ActivityResult implements Parcelable {
    /**
     * Rebuilds instances from a parcel through the parcel constructor below.
     */
    public static final Parcelable.Creator<ActivityResult> CREATOR = new Parcelable.Creator<ActivityResult>() {
        @Override
        public ActivityResult createFromParcel(Parcel parcel) {
            return new ActivityResult(parcel);
        }

        @Override
        public ActivityResult[] newArray(int i) {
            return new ActivityResult[i];
        }
    };
    public final Intent data;
    public final int resultCode;

    /**
     * Any int is accepted as resultCode, and data may be null.
     */
    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ActivityResult(Parcel parcel) {
        this.resultCode = parcel.readInt();
        // Fields are read in the order writeToParcel wrote them: the result code, then a presence
        // flag, then the Intent only when the flag is nonzero.
        int readInt = parcel.readInt();
        Intent intent = null;
        if (readInt != 0) {
            intent = Intent.CREATOR.createFromParcel(parcel);
        }
        this.data = intent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.resultCode);
        // The 0 or 1 flag tells the reader whether an Intent follows, so a null data field comes
        // back as null.
        parcel.writeInt(this.data == null ? 0 : 1);
        Intent intent = this.data;
        if (intent != null) {
            intent.writeToParcel(parcel, i);
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ActivityResult{resultCode=");
        int i = this.resultCode;
        // RESULT_OK and RESULT_CANCELED print by name. Any other code prints as its number, e.g. 5
        // gives "5".
        String valueOf = i != Activity.RESULT_OK ? i != Activity.RESULT_CANCELED ? String.valueOf(i) : "RESULT_CANCELED" : "RESULT_OK";
        builder.append(valueOf);
        builder.append(", data=");
        builder.append(this.data);
        builder.append('}');
        return builder.toString();
    }
}
