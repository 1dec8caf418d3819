package com.a.a;

import com.android.volley.VolleyError;

/**
 * Stand-in for Volley's VolleyError under its shrunk name: wraps the error that Volley reports.
 */
public class t extends VolleyError {

    public t(VolleyError error) {
        super(error);
    }
}
