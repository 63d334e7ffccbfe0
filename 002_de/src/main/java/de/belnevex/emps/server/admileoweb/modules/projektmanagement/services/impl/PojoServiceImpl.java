/*
 * Converts between project entities and their shared POJO forms and parses JSON into a
 * ProjektPojo, a VorgangPojo or a list of Diff, by handing every call to PojoHandler. Like
 * KontoElementServiceImpl, it extends PersistentAdmileoObject on the system's object store and
 * answers both inherited hooks with empty lists. IOException from the JSON parsing methods is
 * passed through to the caller unchanged.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.impl;

import de.belnevex.admileoweb.projekte.shared.gantt.Diff;
import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.PojoHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.PojoService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class PojoServiceImpl extends PersistentAdmileoObject implements PojoService {
	private final PojoHandler pojoHandler;

	@Inject
	public PojoServiceImpl(SystemAdapter systemAdapter, PojoHandler pojoHandler) {
		// The base class is built on the object store from SystemAdapter; the handler is kept in a
		// final field for all conversions.
		super(systemAdapter.getObjectStore());
		this.pojoHandler = pojoHandler;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}
	
	@Override
	public ProjektPojo convertToProjektPojo(final ProjektKopf projektKopf) {
		return pojoHandler.convertToProjektPojo(projektKopf);
	}
	
	@Override
	public VorgangPojo convertToVorgangPojo(final ProjektVorgang projektVorgang) {
		return pojoHandler.convertToVorgangPojo(projektVorgang);
	}
	
	/**
	 * Parsing failures surface as the checked IOException declared here rather than being caught;
	 * the same holds for the two JSON methods below.
	 */
	@Override
	public ProjektPojo createProjektPojoFromJson(final String json) throws IOException {
		return pojoHandler.createProjektPojoFromJson(json);
	}
	
	@Override
	public VorgangPojo createVorgangPojoFromJson(final String json) throws IOException {
		return pojoHandler.createVorgangPojoFromJson(json);
	}
	
	@Override
	public List<Diff> createDiffsFromJson(final String json) throws IOException {
		return pojoHandler.createDiffsFromJson(json);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
