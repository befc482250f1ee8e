/*
 * Fills an object's public fields from a JSONObject by reflection, matching each JSON key to a
 * field name without regard to case. Integers, doubles, strings and booleans are set directly;
 * nested objects recurse into a fresh instance of the field's type; arrays are copied into an
 * ArrayList only when their first element is an Integer. A failure on any key makes the whole call
 * return null, while a null jsonObject returns the passed object unchanged.
 */
package com.zalratec.wallpaperhd.ws;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserUniversal
{
	public JsonParserUniversal() {

	}
	public Object parseJson(JSONObject jsonObject, Object object) {
		if (jsonObject != null) {
			try {

				Iterator<String> iterator = jsonObject.keys();
				while (iterator.hasNext()) {
					String key = iterator.next();
					try {
						// The class is looked up again for each key; getFields lists public fields
						// only, so private or protected fields are never filled.
						Class<?> cls = Class.forName(object.getClass().getCanonicalName(),
								false, object.getClass().getClassLoader());
						Field[] f = cls.getFields();
						// JSON null arrives as JSONObject.NULL, which matches none of these
						// branches, so such keys leave the field untouched.
						if (jsonObject.get(key) instanceof Integer) {
							for (Field field : f) {
								if (field.getName().equalsIgnoreCase(
										key)) {
									if (jsonObject.get(key) != null) {
										field.set(object, jsonObject.getInt(key));
									} else {
										field.set(object, 0);
									}
								}
							}
						} else if (jsonObject.get(key) instanceof Double) {
							for (Field field : f) {
								if (field.getName().equalsIgnoreCase(key)) {
									if (jsonObject.get(key) != null) {
										field.set(object, jsonObject.getDouble(key));
									} else {
										field.set(object, 0.00);
									}
								}
							}
						} else if (jsonObject.get(key) instanceof String) {
							for (Field field : f) {
								if (field.getName().equalsIgnoreCase(key)) {
									try {
										field.set(object, jsonObject.getString(key));
									} catch (IllegalArgumentException e) {
										e.printStackTrace();
									}
								}
							}
						} else if (jsonObject.get(key) instanceof Boolean) {
							for (Field field : f) {
								if (field.getName().equalsIgnoreCase(key)) {
									field.set(object, jsonObject.getBoolean(key));
								}
							}
						} else if (jsonObject.get(key) instanceof JSONArray) {
							JSONArray jsonArray = jsonObject.getJSONArray(key);
							if (jsonArray.length() > 0) {
								// Only the first element decides; arrays of strings or objects are
								// skipped, and a later element that can't be read as an int makes
								// getInt throw, failing the whole parse.
								if (jsonArray.get(0) instanceof Integer) {
									

									ArrayList<Integer> list = new ArrayList<Integer>();
									for (int a = 0; a < jsonArray.length(); a++) {
										list.add(jsonArray.getInt(a));
									}

									for (Field field : f) {
										if (field.getName().equalsIgnoreCase(
												key)) {
											field.set(object, list);
										}
									}
								}
							}
						} else if (jsonObject.get(key) instanceof JSONObject) {
							

							for (Field field : f) {
								if (field.getName().equalsIgnoreCase(
										key)) {
									field.set(object,
											parseJson(jsonObject.getJSONObject(key), field.getType().newInstance()));
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
				return null;
			}
		}
		return object;
	}

}
