// Stand-in for the ironSource SDK's error (IronSourceError): an error code and a message.
package com.ironsource.c.d;

public class b_2 {
    private final int code;
    private final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    // error message
    public String b() {
        return message;
    }

    @Override
    public String toString() {
        return "error " + code + ": " + message;
    }
}
