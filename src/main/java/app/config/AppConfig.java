/*
 * Builds a fixed, insertion-ordered map of default settings once, when the class loads: a
 * pull-to-refresh flag set to false and a comma-separated list of three host names.
 */
package app.config;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    public static final Map<String, Object> defaults;

    static {
        Pair[] pairs = {
            new Pair<>("enablePullToRefresh", Boolean.FALSE),
            new Pair<>("multipleHost", "host-one.example,host-two.example,host-three.example")
        };
        // mapCapacity(2) sizes the table so both entries fit without a resize.
        Map<String, Object> map = new LinkedHashMap<>(MapsKt.mapCapacity(2));
        for (Pair pair : pairs) {
            map.put((String) pair.getFirst(), pair.getSecond());
        }
        defaults = map;
    }
}
