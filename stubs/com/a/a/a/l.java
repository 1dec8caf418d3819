package com.a.a.a;

import com.a.a.o;
import com.a.a.t;
import com.android.volley.toolbox.StringRequest;

/**
 * Stand-in for Volley's StringRequest under its shrunk name: a GET of the url that hands on to
 * Volley's StringRequest and reports to the shrunk listeners.
 */
public class l extends StringRequest {

    public l(String url, final o.b listener, final o.a errorListener) {
        super(url, response -> listener.a(response), error -> errorListener.a(new t(error)));
    }
}
