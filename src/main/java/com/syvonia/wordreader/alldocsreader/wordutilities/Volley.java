/*
 * Keeps a single RequestQueue behind a lazily made, synchronized singleton; callers tag each
 * request as they add it.
 */
package com.syvonia.wordreader.alldocsreader.wordutilities;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * One Volley request queue for the whole app, made on the application context at first use.
 */
public class Volley {
    /**
     * Set once by getInstance and never cleared, so every caller shares the first queue.
     */
    private static Volley instance;
    private final RequestQueue requestQueue;

    private Volley(Context context) {
        // The application context keeps the queue from holding on to whichever activity asked
        // first.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two first callers on different threads cannot build two queues; the context
     * of later calls is ignored.
     */
    public static synchronized Volley getInstance(Context context) {
        if (instance == null) {
            instance = new Volley(context);
        }
        return instance;
    }

    /** Tags the request, so that requests of one kind can be told apart, and sends it. */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }
}
