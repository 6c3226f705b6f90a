/*
 * Parcelable creator for Tag: createFromParcel hands the whole parcel to Tag's parcel constructor,
 * and newArray sizes the typed array the framework fills.
 */
package com.lanvitro.texme.database;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Tag from the fields that Tag.writeToParcel writes.
 */
class TagCreator implements Parcelable.Creator {

    @Override
    public Tag createFromParcel(Parcel source) {
        return new Tag(source);
    }

    @Override
    public Tag[] newArray(int size) {
        return new Tag[size];
    }
}
