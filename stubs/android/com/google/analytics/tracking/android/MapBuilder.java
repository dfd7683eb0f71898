// Stand-in for the analytics SDK's hit builder: it builds the hit's map of fields.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> map = new HashMap<String, String>();

	private MapBuilder set(String key, Object value) {
		if (value != null) {
			map.put(key, String.valueOf(value));
		}
		return this;
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action)
				.set("&el", label).set("&ev", value);
	}

	public static MapBuilder createException(String description, Boolean fatal) {
		return new MapBuilder().set("&t", "exception").set("&exd", description)
				.set("&exf", fatal ? "1" : "0");
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
