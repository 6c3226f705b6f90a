package com.lanvitro.texme.activity;

/**
 * Standard activity navigation modes
 */
public enum NavigationMode {
    /** Default navigation mode (no Up button) */
    DEFAULT,

    /** Navigation using the Up button */
    HOME_UP,

    /** Navigation using the Up button and Home button icon */
    HOME_UP_ICON;
}
