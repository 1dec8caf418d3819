package com.a.a.a;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Stand-in for Volley's request queue under its shrunk name: a(Context) makes Volley's queue and
 * a(Request) adds a request to it.
 */
public class m {
    private final RequestQueue queue;

    private m(RequestQueue queue) {
        this.queue = queue;
    }

    public static m a(Context context) {
        return new m(Volley.newRequestQueue(context));
    }

    public void a(Request<?> request) {
        this.queue.add(request);
    }
}
