// Stand-in for the game engine's JNI bridge (the engine is not rebuilt here): keeps the ds maps
// and, in order, the async events posted to the game, and logs each event.
package com.yoyogames.runner;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RunnerJNILib {
	public record Event(int type, Map<String, Object> map) {}

	public static final List<Map<String, Object>> maps = new ArrayList<>();
	public static final List<Event> events = new ArrayList<>();

	/** Makes a map, filled from the keys with their string value, or else their number, and returns its index. */
	public static synchronized int jCreateDsMap(String[] _keys, String[] _strings, double[] _numbers) {
		Map<String, Object> _map = new LinkedHashMap<>();
		for (int _i = 0; _keys != null && _i < _keys.length; _i++)
			_map.put(_keys[_i], _strings != null && _strings[_i] != null ? _strings[_i] : (Object) _numbers[_i]);
		maps.add(_map);
		return maps.size() - 1;
	}

	public static synchronized void DsMapAddString(int _index, String _key, String _value) {
		maps.get(_index).put(_key, _value);
	}

	public static synchronized void DsMapAddDouble(int _index, String _key, double _value) {
		maps.get(_index).put(_key, _value);
	}

	public static synchronized void CreateAsynEventWithDSMap(int _index, int _type) {
		events.add(new Event(_type, maps.get(_index)));
		Log.i("yoyo", "async event " + _type + ": " + maps.get(_index));
	}
}
