/*
 * Stand-in for Flurry's analytics agent (obfuscated as com.a.a.d): it logs the
 * sessions and errors it is told of and sends nothing.
 */
package com.a.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class d {
    /** The errors logged so far: message, trace, class name. */
    public static final List<String[]> errors = new ArrayList<String[]>();
    public static int sessions;

    public static void a(Context context, String id) {
        sessions++;
        Log.i("Flurry", "start session " + id);
    }

    public static void a(Context context) {
        sessions--;
        Log.i("Flurry", "end session");
    }

    public static void a(String message, String trace, String className) {
        errors.add(new String[] {message, trace, className});
        Log.i("Flurry", "error " + className + ": " + message);
    }
}
