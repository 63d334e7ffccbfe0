/*
 * Holds an in-memory list of LieferUndLeistungsart objects loaded from the DataServer, keeping
 * only those that have a parent. The list stays empty until fetchAll runs, and each call replaces
 * its contents.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class LLARepository {

	private final DataServer dataServer;
	private final List<LieferUndLeistungsart> all;

	public LLARepository(final DataServer dataServer) {
		this.dataServer = dataServer;
		all = new ArrayList<>();
	}

	public void fetchAll() {
		all.clear();
		// Objects without a parent are dropped before caching.
		all.addAll(dataServer.getAllEMPSObjects(LieferUndLeistungsart.class, null).stream()
		                   .filter(obj -> obj.getParent() != null)
		                   .collect(Collectors.toList())
		);
	}

	public List<LieferUndLeistungsart> getAll() {
		// The read-only view wraps the live list, so it shows the results of later fetchAll calls.
		return Collections.unmodifiableList(all);
	}

	public Optional<LieferUndLeistungsart> getDefault() {
		// Returns empty before fetchAll or when no object had a parent.
		return all.stream().findFirst();
	}
}
