package com.zallavel.admin.utils;

/** App-wide constants. */
public class Constants {

    /** Result code that asks the caller to reload its data. */
    public static final int ReloadCode = 100;
}
