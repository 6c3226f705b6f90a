/*
 * Lets a host activity react to the licence terms being accepted or declined.
 */
package com.lanvitro.texme.fragments;

public interface OnEulaFragmentListener {
    void onEulaAccepted();
    void onEulaDeclined();
}
