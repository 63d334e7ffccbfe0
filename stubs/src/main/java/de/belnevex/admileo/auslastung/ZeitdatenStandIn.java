// Stand-in for the maker's time data (workload) service (admileo.auslastung.service, not available): answers the target-time calls of its client in the server's own process, from the server's data.
package de.belnevex.admileo.auslastung;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.belnevex.admileo.auslastung.model.Sollzeit;
import de.belnevex.admileo.rest.RestApiClient;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.adm_base.bean.IUrlaub;

public class ZeitdatenStandIn {

	private static final Pattern SOLLZEIT_OLD = Pattern.compile("/sollzeit/(\\d+)/old");

	private ZeitdatenStandIn() {
	}

	/** The server's calls of the time data service are answered from the data of this server. */
	public static void serve(DataServer dataServer) {
		RestApiClient.serveLocally(ApiClient.class, (method, path, query, body, returnType) -> answer(dataServer, method, path, query));
	}

	@SuppressWarnings("unchecked")
	private static List<Sollzeit> answer(DataServer dataServer, String method, String path, Map<String, Object> query) {
		Matcher old = SOLLZEIT_OLD.matcher(path);
		if ("GET".equals(method) && "/sollzeit".equals(path)) {
			// the target time of each day, as the server gives it for a single day
			Person person = person(dataServer, (Long) query.get("personId"));
			return toSollzeiten(person.getSollStunden(date(query.get("tag")), date(query.get("bis")), true));
		}
		if ("GET".equals(method) && old.matches()) {
			Person person = person(dataServer, Long.parseLong(old.group(1)));
			List<IUrlaub.Zustand> zustaende = new ArrayList<>();
			for (String zustand : (List<String>) query.get("beruecksichtigeUrlaubszustandBeiNetto")) {
				zustaende.add(IUrlaub.Zustand.valueOf(zustand));
			}
			return toSollzeiten(person.getSollStundenOld(date(query.get("von")), date(query.get("bis")), (Boolean) query.get("netto"),
					(Boolean) query.get("balanceDayNeuRechnen"), zustaende, (Boolean) query.get("ignoriereAusnahme")));
		}
		throw new UnsupportedOperationException("the stand-in of the time data service does not answer " + method + " " + path);
	}

	private static Person person(DataServer dataServer, Long id) {
		Person person = (Person) dataServer.getObject(id);
		if (person == null) {
			throw new IllegalArgumentException("no person " + id);
		}
		return person;
	}

	private static DateUtil date(Object localDate) {
		return DateUtil.fromLocalDate((LocalDate) localDate);
	}

	/** One entry per day with a target time, as an ISO-8601 duration; days without one are left out. */
	private static List<Sollzeit> toSollzeiten(Map<DateUtil, Duration> sollStunden) {
		Map<LocalDate, Duration> byDay = new TreeMap<>();
		sollStunden.forEach((tag, dauer) -> {
			if (dauer != null) {
				byDay.put(tag.toLocalDate(), dauer);
			}
		});
		List<Sollzeit> ret = new ArrayList<>();
		byDay.forEach((tag, dauer) -> {
			Sollzeit sollzeit = new Sollzeit();
			sollzeit.setDatum(tag);
			sollzeit.setWert(java.time.Duration.ofMillis(dauer.getMilliSekundenAbsolut()).toString());
			ret.add(sollzeit);
		});
		return ret;
	}
}
