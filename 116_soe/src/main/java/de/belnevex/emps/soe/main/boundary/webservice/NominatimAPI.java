/*
 * Looks up addresses through the public Nominatim search service and maps the JSON answer to
 * Location objects. The public methods build a comma-separated query from place parts, fetch and
 * parse it with getLocationList, then pick one result by its type string. A failed request or an
 * unparsable answer gives null. A list without a matching type gives null, except in
 * getHouseLocation, which falls back to the first entry.
 */
package de.belnevex.emps.soe.main.boundary.webservice;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.belnevex.emps.server.dataModel.soe.entity.SoeStandort;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public class NominatimAPI {
	
	private static final String url = "http://nominatim.openstreetmap.org/search?";
	/**
	 * The language is the string form of the JVM default locale, fixed when the class loads;
	 * addressdetails=1 asks for the address parts of each result.
	 */
	private static final String parameter = "&format=json&accept-language="+Locale.getDefault() + "&polygon=0&addressdetails=1";

	static ObjectMapper mapper = new ObjectMapper();
	
	/**
	 * The address is URL-encoded as UTF-8 and sent as q. Response lines are joined without
	 * separators, which JSON parsing tolerates. Any exception, including the IOException that
	 * getInputStream raises for an HTTP error status, returns null.
	 */
	private String getRequest(String adresse) {
		String jsonString = "";
		try {
			adresse = URLEncoder.encode(adresse, "UTF-8");

			URL requestURL = new URL(url+"q="+adresse+parameter);

			HttpURLConnection connection = (HttpURLConnection) requestURL.openConnection();

			connection.setRequestMethod("GET");
			connection.setRequestProperty("Accept", "application/json");

			BufferedReader br = new BufferedReader(new InputStreamReader((connection.getInputStream())));
			String answer;
			while ((answer = br.readLine()) != null) { jsonString += answer;}
			connection.disconnect();
			return jsonString;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * A null address or a failed request leaves jsonString null; readValue is then skipped
	 * and the method returns null.
	 */
	private List<Location> getLocationList(final String adresse){
		String jsonString = null;
		List<Location> locations = null;

		if(adresse != null) {
			jsonString = getRequest(adresse);
		}

		try {
			final ObjectMapper mapper = new ObjectMapper();
			if(jsonString != null) {
				locations =  mapper.readValue(jsonString, new TypeReference<List<Location>>(){});
			}
		}catch (IOException e) {				
			locations = null;
		}

		return locations;
	}

	/**
	 * Each non-null part is appended. The house number follows the street after a space, and every
	 * later part follows ", " but only when text already precedes it. Example: ("A", "1", "B",
	 * null, "C") gives "A 1, B, C", and all nulls give an empty string.
	 */
	private String generateAdressString(final String strasse, final String hausnummer, final String ort, final String landesteil, final String land) {
		String string = "";
		
		if(strasse != null) {
			string += strasse;
		}
		
		if(hausnummer != null) {
			if(!string.isEmpty()) {
				string += " ";
			}
			string += hausnummer;
		}
		
		if(ort != null) {
			if(!string.isEmpty()) {
				string += ", ";
			}
			string += ort;
		}
		
		if(landesteil != null) {
			if(!string.isEmpty()) {
				string += ", ";
			}
			string += landesteil;
		}
		
		if(land != null) {
			if(!string.isEmpty()) {
				string += ", ";
			}
			string += land;
		}
		
		return string;
	}

  	/**
  	 * Requires land to be non-null whenever the first lookup returns a list. For Deutschland with
  	 * at least two results, the second entry wins if its type is administrative; otherwise the
  	 * first administrative entry in the list is returned.
  	 */
  	public Location getAdministrativeLocation(final String ort, final String landesteil, final String land) {
		String adressString = generateAdressString(null, null, ort, landesteil, land);
		List<Location> locations = getLocationList(adressString);
	
		if(locations != null) {
			if(land.equals("Deutschland") && locations.size()>1) {
				if(locations.get(1).getType().equals("administrative")) {
					return locations.get(1);
				}
			}
			
			for(final Location l : locations){
				if(l.getType().equals("administrative")) {
					return l;
				}
			}
		}

		// second attempt without the Landesteil
		adressString = generateAdressString(null, null, ort, null, land);
		// Reached when the first lookup gave null or held no administrative entry.
		locations = getLocationList(adressString);
		
		if(locations != null) {
			for(final Location l : locations){
				if(l.getType().equals("administrative")) {
					return l;
				}
			}
		}
	
		return null;
	}

	/**
	 * Needs the Standort's Ort and that Ort's Land to be set; the Landesteil may be missing.
	 * Returns null without a street. Otherwise it returns the first result typed house or, failing
	 * that, the first result of any type.
	 */
	public Location getHouseLocation(final SoeStandort soeStandort) {

		if(soeStandort.getStrasse()==null) {
			return null;
		}

		final String adressString = generateAdressString(soeStandort.getStrasse(), soeStandort.getHausnummer(), soeStandort.getSoeOrt().getName(), soeStandort.getSoeOrt().getSoeLandesteil() != null ? soeStandort.getSoeOrt().getSoeLandesteil().getName() : null, soeStandort.getSoeOrt().getSoeLand().getName());
		final List<Location> locationList = getLocationList(adressString);
		
		if(locationList != null && !locationList.isEmpty()) {
			
			for(final Location l : locationList){
				if(l.getType().equals("house")) {
					return l;
				}
			}

			if(locationList != null && !locationList.isEmpty()) {
				return locationList.get(0);
			} else {
				return null;
			}
		}else {
			return null;
		}
	}
}
