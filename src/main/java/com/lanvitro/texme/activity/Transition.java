package com.lanvitro.texme.activity;

/**
 * Defines the transition style to be used for the activity
 */
public enum Transition {
    /** The default transition animation */
    DEFAULT,

    /** Slide in from the right */
    RIGHT,

    /** Slide in from the bottom */
    BOTTOM;
}
