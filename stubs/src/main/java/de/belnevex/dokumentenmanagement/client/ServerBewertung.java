// Replacement for the maker's document management library class de.belnevex.dokumentenmanagement.client.ServerBewertung (not available): rates the document servers by reachability and connection time, so transfers use the best one.
package de.belnevex.dokumentenmanagement.client;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.dms.ServerScore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

public class ServerBewertung {
	private final DataServer dataServer;
	private final Map<DokumentenServer, ServerScore> scores = new LinkedHashMap<>();

	public ServerBewertung(DataServer dataServer) {
		this.dataServer = dataServer;
	}

	/** The ratings of all document servers. */
	public synchronized Collection<ServerScore> getValues() {
		for (DokumentenServer server : dataServer.getDM().getAllDokumentenServer()) {
			score(server);
		}
		return scores.values();
	}

	private ServerScore score(DokumentenServer server) {
		return scores.computeIfAbsent(server, ServerScore::new);
	}

	/** Records a failed transfer with the server. */
	public synchronized void fehler(DokumentenServer server) {
		score(server).increaseMetrikFehler();
	}

	/** The best rated of the given servers after testing them; empty if none answers. */
	public synchronized Optional<DokumentenServer> getBesterServer(List<DokumentenServer> servers) {
		List<ServerScore> reachable = new java.util.ArrayList<>();
		for (DokumentenServer server : servers) {
			ServerScore score = score(server);
			Long time = DokumentenManagementClient.testConnection(server);
			score.setMetrikErreichbar(time != null);
			score.setLetzterText(new DateUtil());
			if (time != null) {
				score.addMetrikVerbindunszeit((int) Math.min(Integer.MAX_VALUE, time));
				reachable.add(score);
			}
		}
		return reachable.stream().sorted().map(ServerScore::getDokumentenServer).findFirst();
	}
}
