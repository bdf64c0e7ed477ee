// Part of the server stand-in (see Server): the cloud tables, records with a point, per geotable.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudTables {
	private final List<JsonObject> records = new ArrayList<JsonObject>();

	/** Stores a record from the form fields of a create; answers its id. */
	public int create(Map<String, String> fields) {
		JsonObject r = new JsonObject();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			r.addProperty(e.getKey(), e.getValue());
		}
		return add(r);
	}

	/** Adds a record (geotable_id, longitude and latitude among its fields); answers its id. */
	public int add(JsonObject record) {
		record.addProperty("id", records.size() + 1);
		JsonArray location = new JsonArray();
		location.add(record.get("longitude").getAsDouble());
		location.add(record.get("latitude").getAsDouble());
		record.add("location", location);
		records.add(record);
		return records.size();
	}

	/** The records of a table, oldest first. */
	public List<JsonObject> table(String geotable) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject r : records) {
			if (geotable.equals(r.get("geotable_id").getAsString())) {
				out.add(r);
			}
		}
		return out;
	}

	/** The records of a table within radius metres of a point, nearest first, each with its distance. */
	public JsonArray nearby(String geotable, double longitude, double latitude, double radius) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject r : table(geotable)) {
			double d = distance(longitude, latitude, r.get("longitude").getAsDouble(), r.get("latitude").getAsDouble());
			if (d <= radius) {
				JsonObject copy = r.deepCopy();
				copy.addProperty("distance", Math.round(d));
				found.add(copy);
			}
		}
		found.sort((a, b) -> Long.compare(a.get("distance").getAsLong(), b.get("distance").getAsLong()));
		JsonArray out = new JsonArray();
		for (JsonElement e : found) {
			out.add(e);
		}
		return out;
	}

	/** Metres between two points on the earth. */
	static double distance(double lng1, double lat1, double lng2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(a));
	}
}
