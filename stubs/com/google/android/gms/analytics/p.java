// Stand-in for the Google Analytics event hit builder: category and action.
package com.google.android.gms.analytics;

public class p extends s {
    public p() {
        super("event");
    }

    public p a(String category) {
        hit.put("category", category);
        return this;
    }

    public p b(String action) {
        hit.put("action", action);
        return this;
    }
}
