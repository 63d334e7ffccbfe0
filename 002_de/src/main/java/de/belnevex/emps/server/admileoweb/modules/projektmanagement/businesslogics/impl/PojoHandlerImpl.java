/*
 * Turns project and task entities into their pojo forms by running a ProjektPojoTask or
 * VorgangPojoTask on a fork/join pool made for each call. It also reads project pojos, task pojos
 * and lists of diffs from JSON. The three JSON methods share one ObjectMapper, which is built once
 * in the constructor.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.belnevex.admileoweb.projekte.shared.gantt.Diff;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.PojoHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.pojo.ProjektPojoTask;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl.pojo.VorgangPojoTask;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ForkJoinPool;

import javax.inject.Inject;

public class PojoHandlerImpl implements PojoHandler {
	private final ObjectMapper objectMapper;

	@Inject
	public PojoHandlerImpl() {
		// JSON properties with no matching field are skipped instead of making readValue throw.
		this.objectMapper = new ObjectMapper()
				.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	@Override
	public ProjektPojo convertToProjektPojo(final ProjektKopf projektKopf) {
		// A new pool is made for each call. invoke blocks until the task and any subtasks it forks
		// are done, and the pool is then shut down so its worker threads can end.
		final var forkJoinPool = new ForkJoinPool();
		final var result = forkJoinPool.invoke(new ProjektPojoTask(projektKopf));
		forkJoinPool.shutdown();
		return result;
	}

	@Override
	public VorgangPojo convertToVorgangPojo(final ProjektVorgang vorgang) {
		final var forkJoinPool = new ForkJoinPool();
		final var result = forkJoinPool.invoke(new VorgangPojoTask(vorgang));
		forkJoinPool.shutdown();
		return result;
	}

	@Override
	public ProjektPojo createProjektPojoFromJson(final String json) throws IOException {
		return objectMapper.readValue(json, ProjektPojo.class);
	}

	@Override
	public VorgangPojo createVorgangPojoFromJson(final String json) throws IOException {
		return objectMapper.readValue(json, VorgangPojo.class);
	}

	@Override
	public List<Diff> createDiffsFromJson(final String json) throws  IOException {
		// The anonymous TypeReference keeps the element type, so the list holds Diff objects
		// rather than plain maps.
		return objectMapper.readValue(json, new TypeReference<List<Diff>>() {});
	}
}
