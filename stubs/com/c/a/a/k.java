// Stand-in for the Answers analytics custom event (CustomEvent): an event name.
package com.c.a.a;

public class k {
    final String eventName;

    public k(String eventName) {
        this.eventName = eventName;
    }
}
