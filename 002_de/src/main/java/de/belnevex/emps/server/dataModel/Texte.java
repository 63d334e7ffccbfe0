/*
 * Represents a multilingual text whose translations are stored as data elements keyed by each
 * language's iso2 code, with "ger" as the fallback key. Writing a translation through the
 * two-argument setter also stamps a per-text-type, per-language configuration number with the
 * server time. Duplication runs on the server and builds a new "mdtx" text with a strictly later
 * version date than any earlier duplicate. Usage is found by querying twelve text columns across
 * five referencing classes, and the result drives the in-use check.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.TexteBean;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Texte extends TexteBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Texte");
	private static final Logger log = LoggerFactory.getLogger(Texte.class);

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getName() {
		// The German translation serves as the display name.
		return getGer();
	}

	/**
	 * Reads the data element named by the language's iso2 code; a null language falls back to the
	 * "ger" element.
	 */
	public String getText(ISprachen sprache) {
		String iso2 = "ger";
		if (sprache != null) {
			iso2 = sprache.getIso2();
		}
		return (String) getDataElement(iso2);
	}

	public void setText(Sprachen sprache, String text) {
		Konfiguration konfig = DataServer.getInstance(getObjectStore()).getKonfig("language_" + ((TextTyp) getATextTypId()).getDateiEndung() + ".time_" + sprache.getIso2());
		if (konfig == null) {
			DataServer.getInstance(getObjectStore()).createKonfigZahl("language_" + ((TextTyp) getATextTypId()).getDateiEndung() + ".time_" + sprache.getIso2(), getServerDate().getTime());
		} else {
			konfig.setZahl(getServerDate().getTime());
		}

		setDataElementAndLog(sprache.getIso2(), text, false);
	}

	/**
	 * Acts only when the text type's file extension is "mdtx"; for any other type the call changes
	 * nothing, neither version nor text.
	 */
	public void setText(Sprachen sprache, String text, Date version) {
		if (getTextTyp().getDateiEndung().equals("mdtx")) {
			setVersion(version);
			setDataElementAndLog(sprache.getIso2(), text, false);
		}
	}

	/**
	 * Clears every stored data element, so all translations are dropped at once.
	 */
	public void resetObjectData() {
		getObjectDataHandler().clear();
	}

	public TextTyp getTextTyp() {
		return (TextTyp) super.getATextTypId();
	}

	public void setTextTyp(TextTyp typ) {
		super.setATextTypId(typ);
	}

	/**
	 * Clients delegate to the server, which returns the new copy.
	 */
	synchronized public Texte duplicate() {
		if (!isServer()) {
			return (Texte) executeOnServer();
		}

		// Spins in 10 ms sleeps until the clock is strictly after the last duplication date, so
		// each copy gets a distinct, later version. An interrupt is only logged and the loop goes
		// on waiting.
		Date date = new Date();
		while (date.before(duplicationDate) || date.equals(duplicationDate)) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			}
			date = new Date();
		}
		duplicationDate = date;

		DataServer server = DataServer.getInstance(getObjectStore());

		Collection<Sprachen> allLanguages = server.getAllLanguages();

		// The copy receives the text of every language the server knows, is typed "mdtx" whatever
		// the source's type, and carries the version date chosen above.
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (Sprachen sprache : allLanguages) {
			map.put(sprache.getIso2(), getText(sprache));
		}

		map.put("a_text_typ_id", server.getTextTyp("mdtx"));
		map.put("version", date);

		return (Texte) getObject(createObject(Texte.class, map));
	}

	/**
	 * Shared by all instances and updated only inside duplicate(); holds the version date handed
	 * to the most recent copy.
	 */
	private static Date duplicationDate = new Date();

	/**
	 * True as soon as any referencing object is found; clients ask the server.
	 */
	public boolean getIsTextNochInVerwendung() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}

		List<PersistentEMPSObject> list = getAllReferenzobjekte();
		if (list.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Concatenates the query results without removing duplicates, so an object that refers to this
	 * text through two columns, such as both subject and body, appears twice.
	 */
	public List<PersistentEMPSObject> getAllReferenzobjekte() {

		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();

		list.addAll(getAll(Meldung.class, "texte_id_betreff = " + getId(), null));
		list.addAll(getAll(Meldung.class, "texte_id = " + getId(), null));
		list.addAll(getAll(StandardDatenMse.class, "texte_id_betreff = " + getId(), null));
		list.addAll(getAll(StandardDatenMse.class, "texte_id = " + getId(), null));
		list.addAll(getAll(MeldungsDaten.class, "texte_id_betreff_kommend = " + getId(), null));
		list.addAll(getAll(MeldungsDaten.class, "texte_id_betreff_gehend = " + getId(), null));
		list.addAll(getAll(MeldungsDaten.class, "texte_id_kommend = " + getId(), null));
		list.addAll(getAll(MeldungsDaten.class, "texte_id_gehend = " + getId(), null));
		list.addAll(getAll(MeldetypMeldungsdaten.class, "texte_id_betreff = " + getId(), null));
		list.addAll(getAll(MeldetypMeldungsdaten.class, "texte_id = " + getId(), null));
		list.addAll(getAll(WorkflowElement.class, "texte_id_betreff = " + getId(), null));
		list.addAll(getAll(WorkflowElement.class, "texte_id = " + getId(), null));

		return list;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnATextTypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
