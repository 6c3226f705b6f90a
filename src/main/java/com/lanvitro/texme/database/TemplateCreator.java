/*
 * Parcelable creator for Template: createFromParcel passes the parcel to Template's parcel
 * constructor, which has to read the fields in the same order that writeToParcel wrote them.
 */
package com.lanvitro.texme.database;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Template from the fields that Template.writeToParcel writes.
 */
class TemplateCreator implements Parcelable.Creator {

    @Override
    public Template createFromParcel(Parcel source) {
        return new Template(source);
    }

    @Override
    public Template[] newArray(int size) {
        return new Template[size];
    }
}
