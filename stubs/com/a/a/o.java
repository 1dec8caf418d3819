package com.a.a;

/**
 * Stand-in for Volley's Response callbacks under their shrunk names: a is the error listener, b
 * the response listener.
 */
public class o {

    public interface a {
        void a(t error);
    }

    public interface b {
        void a(Object response);
    }
}
