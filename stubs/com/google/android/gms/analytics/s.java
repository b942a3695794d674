// Stand-in for the Google Analytics screen-view hit builder.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class s {
    final Map<String, String> hit = new HashMap<>();

    public s() {
        this("screenview");
    }

    s(String type) {
        hit.put("type", type);
    }

    public Map<String, String> a() {
        return hit;
    }
}
