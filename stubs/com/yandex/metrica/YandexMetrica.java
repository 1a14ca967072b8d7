// Stand-in for the Yandex metrics service: its client (com.yandex.android:mobmetricalib, served as
// an AAR) refuses every report until it is activated with the service's API key, which the project
// does not hold. Keeps each report.
package com.yandex.metrica;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YandexMetrica {
	public static final List<Map.Entry<String, String>> reports = new ArrayList<>();

	public static synchronized void reportEvent(String _name, String _json) {
		reports.add(Map.entry(_name, _json));
	}
}
