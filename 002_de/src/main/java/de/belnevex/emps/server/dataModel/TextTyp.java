/*
 * Server-side text-type entity over its generated bean. It provides the set of translatable field
 * names and five short string codes for text categories. Creation is announced to the DataServer
 * of the same object store, and no logging targets are declared.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ATextTypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class TextTyp extends ATextTypBean {

	/**
	 * This lists the fields treated as translatable, "name" and "beschreibung", as a shared
	 * mutable set.
	 */
	public static final HashSet<String> TRANSLATABLES = new HashSet<String>(Arrays.asList("name", "beschreibung" ));

	public static final String OBERFLÄCHENTEXTE__LANG = "lang";
	public static final String UNTERNEHMENSSPEZIFISCHE_WOERTER__UWTX = "uwtx";
	public static final String LISTENTEXTE_MIT_FUNKTIONEN__CFTX = "cftx";
	public static final String LISTENTEXTE_OHNE_FUNKTIONEN__CATX = "catx";
	public static final String MELDUNGSTEXTE__MDTX = "mdtx";

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
