/*
 * Enum with two constants, RECENT and FILTER.
 */
package com.lanvitro.texme.fragments;

public enum TagListMode
{
    RECENT,
    FILTER
}
