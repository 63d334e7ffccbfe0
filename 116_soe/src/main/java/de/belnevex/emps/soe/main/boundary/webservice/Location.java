/*
 * Holds one geocoding result that Jackson reads from JSON, skipping unknown properties:
 * coordinates, a bounding box and a type string. Setting lat or lon rebuilds the Waypoint from the
 * current pair, so once both setters have run it matches both values. zoomfaktorBerechnen turns
 * the extent of the bounding box into a zoom step.
 */
package de.belnevex.emps.soe.main.boundary.webservice;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.jdesktop.swingx.mapviewer.Waypoint;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Location {

	private double[] boundingbox;
	private double lat = 0;
	private double lon = 0;
	/**
	 * Starts at (0, 0), so getWayoint never returns null before the coordinates are set.
	 */
	private Waypoint waypoint = new Waypoint(0, 0);

	private String type;

	public double[] getBoundingbox() {
		return boundingbox;
	}

	public void setBoundingbox(final double[] boundingbox) {
		this.boundingbox = boundingbox;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(final double lat) {
		this.lat = lat;
		waypoint = new Waypoint(lat, lon);
	}

	public double getLon() {
		return lon;
	}

	public void setLon(final double lon) {
		this.lon = lon;
		waypoint = new Waypoint(lat, lon);
	}

	public Waypoint getWayoint() {
		return waypoint;
	}

	/**
	 * Replaces the waypoint only; lat and lon keep their values until their setters run again.
	 */
	public void setGeoPosition(final Waypoint waypoint) {
		this.waypoint = waypoint;
	}

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	/**
	 * Needs boundingbox to hold at least four entries. For example, {50.0, 50.3, 7.0, 7.1} gives
	 * extents of 0.3 and 0.1; the larger, 0.3, falls below 0.35 and yields 4. Wider boxes give
	 * higher steps, reaching 14 from 100 on.
	 */
	public int zoomfaktorBerechnen() {
		final double differenzLat = boundingbox[0] - boundingbox[1];
		final double differenzLon = boundingbox[2] - boundingbox[3];

		// The square root of a square is the absolute value, so the order of the two bounds does
		// not matter.
		final double abstandLat = Math.sqrt(differenzLat * differenzLat);
		final double abstandLon = Math.sqrt(differenzLon * differenzLon);

		final double groessterAbstand = abstandLat > abstandLon ? abstandLat : abstandLon;

		if (groessterAbstand < 0.2) {
			return 3;
		} else if (groessterAbstand < 0.35) {
			return 4;
		} else if (groessterAbstand < 0.5) {
			return 5;
		} else if (groessterAbstand < 0.6) {
			return 6;
		} else if (groessterAbstand < 2.5) {
			return 7;
		} else if (groessterAbstand < 3.5) {
			return 8;
		} else if (groessterAbstand < 5) {
			return 9;
		} else if (groessterAbstand < 8) {
			return 10;
		} else if (groessterAbstand < 20) {
			return 11;
		} else if (groessterAbstand < 50) {
			return 12;
		} else if (groessterAbstand < 100) {
			return 13;
		}else {
			return 14;
		}
	}
}
