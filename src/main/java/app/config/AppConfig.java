package app.config;

import e.d.a.l;

import f.c;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    public static final Map<String, Object> defaults;

    static {
        c[] pairs = {
            new c<>("enablePullToRefresh", Boolean.FALSE),
            new c<>("multipleHost", "host-one.example,host-two.example,host-three.example")
        };
        Map<String, Object> map = new LinkedHashMap<>(l.E(2));
        for (c pair : pairs) {
            map.put((String) pair.e, pair.f_4);
        }
        defaults = map;
    }
}
