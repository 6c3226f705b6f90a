/*
 * Lets a host activity learn that the app's settings changed.
 */
package com.lanvitro.texme.fragments;

public interface OnConfigurationFragmentListener {
    void onSettingsChanged();
}
