/*
 * Implemented by the hosting activity to receive the id of a tapped tag.
 */
package com.lanvitro.texme.fragments;

public interface TagListListener {
    void onTagSelected(String id);
}
