/*
 * Keeps the MeldungsDaten children that belong to one XMeldestrategieMeldeTyp link. Each child
 * holds the subject texts, message texts and active flags for one Meldungsdatentyp.
 * createMeldungsDaten reads the MeldeTyp behind the link and picks a fixed list of
 * Meldungsdatentyp values for it. It fills each new child from that MeldeTyp's StandardDatenMse
 * defaults and reuses any child of that type the container already has. The column
 * meldungsdaten_container_id ties the children to the container and is shared by
 * getAllMeldungsdaten, getInlineDependencies and the create and duplicate attribute maps, so the
 * name must match in each place. Removal runs only on the server and deletes the children before
 * the container.
 */
package de.belnevex.emps.server.dataModel.meldungen.strategie;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.beans.MeldungsdatenContainerBean;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Persistent container whose owner is the XMeldestrategieMeldeTyp row in its reference column and
 * whose dependants are the MeldungsDaten rows that point back through meldungsdaten_container_id;
 * beyond what the bean supplies it declares only the two constants below.
 */
public class MeldungsDatenContainer extends MeldungsdatenContainerBean {
	/**
	 * Display name returned by getKlassenname; one instance is shared by every container.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Meldungsdatencontainer");
	/**
	 * Written to only in the default branch of createMeldungsDaten, to report a MeldeTyp that has
	 * no case there.
	 */
	private static final Logger log = LoggerFactory.getLogger(MeldungsDatenContainer.class);

	/**
	 * Creation is announced to exactly one object, the linked XMeldestrategieMeldeTyp;
	 * singletonList returns an immutable list, so callers cannot add further targets to it.
	 */
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.<PersistentEMPSObject> singletonList(getXMeldestrategieMeldeTyp());
	}

	/**
	 * This getter and the two after it go through getXMeldestrategieMeldeTyp and read the class,
	 * strategy or type from the link, so each throws a NullPointerException when the link column
	 * is unset.
	 */
	public MeldeKlasse getMeldeKlasse() {
		return getXMeldestrategieMeldeTyp().getMeldeKlasse();
	}

	public MeldeStrategie getMeldeStrategie() {
		return getXMeldestrategieMeldeTyp().getMeldeStrategie();
	}

	public MeldeTyp getMeldeTyp() {
		return getXMeldestrategieMeldeTyp().getMeldeTyp();
	}

	/**
	 * Casts the generic reference column to XMeldestrategieMeldeTyp; an unset column gives null
	 * and an object of another class raises ClassCastException.
	 */
	public XMeldestrategieMeldeTyp getXMeldestrategieMeldeTyp() {
		return (XMeldestrategieMeldeTyp) super.getXMeldestrategieMeldetypId();
	}

	/**
	 * Loads every MeldungsDaten whose meldungsdaten_container_id points at this container and
	 * wraps the result with getLazyList. checkExists and each lookup method below call this again
	 * on every invocation, so they search the children fresh each time.
	 */
	public List<MeldungsDaten> getAllMeldungsdaten() {
		 return getLazyList(MeldungsDaten.class, getDependants(MeldungsDaten.class, "meldungsdaten_container_id"));
	}

	/**
	 * Deletes the container together with its children. On a client the call is forwarded with
	 * executeOnServer and the local method returns at once, so the cascade below runs only on the
	 * server.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
			return;
		}
		// The children are removed one by one first, while the container they reference still
		// exists, and only then does super.removeFromSystem delete the container itself.
		List<MeldungsDaten> list = getAllMeldungsdaten();
		for (MeldungsDaten daten : list) {
			daten.removeFromSystem();
		}
		super.removeFromSystem();
	}

	/**
	 * Makes sure the container has one MeldungsDaten for each Meldungsdatentyp its MeldeTyp needs,
	 * and returns them in a fixed order. For each type the attribute map is filled from
	 * getStandardDatenMse defaults. checkExists then either returns the existing child of that
	 * type, leaving the map unused, or createObject builds a new child from the map. Example:
	 * MeldeTyp.PLAN gives four entries, PROJEKT_STRUKTURELEMENT, ARBEITSPAKET,
	 * ARBEITSPAKET_RESSOURCEN_ZUORDNUNG and finally SAMMELMELDUNG.
	 */
	public List<MeldungsDaten> createMeldungsDaten() {
		// Throws if no XMeldestrategieMeldeTyp is linked; the switch below selects on this type's
		// java constant.
		MeldeTyp meldeTyp = getXMeldestrategieMeldeTyp().getMeldeTyp();
		// Entries are added in the order of the statements in the matching case, with
		// SAMMELMELDUNG appended last when isSammelmedungSenden is set.
		List<MeldungsDaten> list = new LinkedList<MeldungsDaten>();

		// One map is reused for every entry within a call and starts empty on each call, so every
		// case begins with no keys set.
		HashMap<String, Object> attr = new HashMap<String, Object>();
		MeldungsDaten meldungsDaten = null;
		Meldungsdatentyp meldungsdatenTyp = null;
		// Only the cases PLAN, KOSTEN, TERMIN and PLAN_TERMIN_UEBERWACHUNG set this to true; it
		// decides whether the trailing SAMMELMELDUNG entry is added.
		boolean isSammelmedungSenden = false;

		// The long constant is narrowed to int so it can match the MeldeTyp case labels; a type
		// without a case falls to default, and the method then returns an empty list.
		switch ((int) meldeTyp.getJavaConstant()) {
			// The four cases with SAMMELMELDUNG fill both directions: subject and text for kommend
			// and gehend, with gehende_meldung_senden taken from the isAktiv default for isKommend
			// false.
			case MeldeTyp.PLAN: {
				// PROJEKT_STRUKTURELEMENTE
				meldungsdatenTyp = Meldungsdatentyp.PROJEKT_STRUKTURELEMENT;
				// The map receives the result of duplicate() on the default Texte, not the default
				// object itself; when no default exists for the direction the value is null.
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_betreff_gehend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, false));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_gehend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, false));
				// is_aktiv comes from the kommend defaults and gehende_meldung_senden from the
				// gehend defaults; either is null when the MeldeTyp has no StandardDatenMse for
				// that direction.
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("gehende_meldung_senden", getStandardIsAktiv(meldungsdatenTyp, false));
				// This is the same column that getAllMeldungsdaten queries, which is how a child
				// created here becomes visible to checkExists and the lookup methods.
				attr.put("meldungsdaten_container_id", this);
				// The enum is stored through name(), so the written value is the constant's
				// identifier; renaming a Meldungsdatentyp constant changes what is written.
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				// An existing child of this type is kept; only when checkExists returns null is
				// the map passed to createObject.
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					// The result of createObject is resolved through getObject and cast to
					// MeldungsDaten, and then joins the list just as a reused child does.
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				//ARBEITSPAKETE
				attr.clear();
				// attr.clear() before this entry drops the previous entry's values, although this
				// entry rewrites all eight keys itself.
				meldungsdatenTyp = Meldungsdatentyp.ARBEITSPAKET;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_betreff_gehend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, false));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_gehend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, false));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("gehende_meldung_senden", getStandardIsAktiv(meldungsdatenTyp, false));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				//ARBEITSPAKET_RESSOURCEN_ZUORDNUNG
				attr.clear();
				meldungsdatenTyp = Meldungsdatentyp.ARBEITSPAKET_RESSOURCEN_ZUORDNUNG;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_betreff_gehend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, false));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_gehend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, false));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("gehende_meldung_senden", getStandardIsAktiv(meldungsdatenTyp, false));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				// Marks PLAN for the trailing SAMMELMELDUNG entry, so the returned list holds 4
				// entries.
				isSammelmedungSenden = true;
				break;
			}
			// KOSTEN covers only PROJEKT_STRUKTURELEMENT in both directions; with SAMMELMELDUNG
			// the list holds 2 entries.
			case MeldeTyp.KOSTEN: {
				// PROJEKT_STRUKTURELEMENTE
				meldungsdatenTyp = Meldungsdatentyp.PROJEKT_STRUKTURELEMENT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_betreff_gehend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, false));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_gehend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, false));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("gehende_meldung_senden", getStandardIsAktiv(meldungsdatenTyp, false));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				isSammelmedungSenden = true;
				break;
			}
			// TERMIN creates the same three entries as PLAN in the same order, plus SAMMELMELDUNG,
			// so 4 entries.
			case MeldeTyp.TERMIN: {
				// PROJEKT_STRUKTURELEMENTE
				meldungsdatenTyp = Meldungsdatentyp.PROJEKT_STRUKTURELEMENT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_betreff_gehend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, false));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_gehend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, false));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("gehende_meldung_senden", getStandardIsAktiv(meldungsdatenTyp, false));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				//ARBEITSPAKETE
				attr.clear();
				meldungsdatenTyp = Meldungsdatentyp.ARBEITSPAKET;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_betreff_gehend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, false));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_gehend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, false));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("gehende_meldung_senden", getStandardIsAktiv(meldungsdatenTyp, false));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				//ARBEITSPAKET_RESSOURCEN_ZUORDNUNG
				attr.clear();
				meldungsdatenTyp = Meldungsdatentyp.ARBEITSPAKET_RESSOURCEN_ZUORDNUNG;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_betreff_gehend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, false));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_gehend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, false));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("gehende_meldung_senden", getStandardIsAktiv(meldungsdatenTyp, false));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				isSammelmedungSenden = true;
				break;
			}
			// PLAN_TERMIN_UEBERWACHUNG has only ARBEITSPAKET in both directions, followed by
			// SAMMELMELDUNG, giving 2 entries.
			case MeldeTyp.PLAN_TERMIN_UEBERWACHUNG: {
				//ARBEITSPAKETE
				meldungsdatenTyp = Meldungsdatentyp.ARBEITSPAKET;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_betreff_gehend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, false));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_gehend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, false));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("gehende_meldung_senden", getStandardIsAktiv(meldungsdatenTyp, false));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				isSammelmedungSenden = true;
				break;
			}
			// From this case on, each entry sets only the kommend subject, the kommend text and
			// is_aktiv, and the gehend keys and gehende_meldung_senden are never put into the map.
			// PROJEKTAENDERUNGEN gives 2 entries, LAUFZEITAENDERUNG then STATUSAENDERUNG, and no
			// SAMMELMELDUNG.
			case MeldeTyp.PROJEKTAENDERUNGEN: {
				meldungsdatenTyp = Meldungsdatentyp.LAUFZEITAENDERUNG;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				// attr is not cleared here because this entry writes again each of the five keys
				// the previous entry set, so nothing carries over.
				meldungsdatenTyp = Meldungsdatentyp.STATUSAENDERUNG;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}
			// PROJEKTROLLEN gives 3 entries in this order: GELOESCHT,
			// PROJEKTROLLE_PERSON_GEAENDERT and PROJEKTROLLE_FIRMENROLLE_GEAENDERT.
			case MeldeTyp.PROJEKTROLLEN: {
				meldungsdatenTyp = Meldungsdatentyp.GELOESCHT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.PROJEKTROLLE_PERSON_GEAENDERT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.PROJEKTROLLE_FIRMENROLLE_GEAENDERT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}
			// ANGELEGT and GELOESCHT also appear under other MeldeTyp cases; checkExists searches
			// only this container's children, so each container still gets its own child for each
			// type.
			case MeldeTyp.BASISMELDUNGEN_PROJEKT: {
				meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.GELOESCHT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}
			// AUFTRAG gives 4 entries: ANGELEGT, AUFTRAGSWERT_GEAENDERT,
			// KUNDE_EINES_AUFTRAGS_GEAENDERT and ERGAENZENDE_ANGABEN_PRUEFEN.
			case MeldeTyp.AUFTRAG: {
				meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.AUFTRAGSWERT_GEAENDERT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.KUNDE_EINES_AUFTRAGS_GEAENDERT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.ERGAENZENDE_ANGABEN_PRUEFEN;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}
			// KUNDEN and the four cases after it create the same three types in the same order,
			// ANGELEGT, GELOESCHT and ADRESS_UND_TELEFONDATEN_GEAENDERT; their defaults may still
			// differ, because getStandardDatenMse asks this container's own MeldeTyp.
			case MeldeTyp.KUNDEN: {
				meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.GELOESCHT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}
			case MeldeTyp.POTENTIELLEN_KUNDEN: {
				meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.GELOESCHT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}
			case MeldeTyp.MATERIAL_LIEFERANTEN: {
				meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.GELOESCHT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}
			case MeldeTyp.FREMDLEISTUNGS_LIEFERANTEN: {
				meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.GELOESCHT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}
			case MeldeTyp.RESUEMEE_LIEFERANTEN: {
				meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.GELOESCHT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.ADRESS_UND_TELEFONDATEN_GEAENDERT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}

			// This case and the ZEITDATENFEHLER, AUSSENDIENST, SOLLZEIT and AAM_MELDESTRATEGIE
			// cases each return a one-element list; the Meldungsdatentyp can share the MeldeTyp's
			// name, as here, or differ from it.
			case MeldeTyp.UMBUCHUNGSERINNERUNG: {
				meldungsdatenTyp = Meldungsdatentyp.UMBUCHUNGSERINNERUNG;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}
			// BUCHUNGSERINNERUNG gives 3 entries, ERSTE_BUCHUNGSERINNERUNG,
			// ZWEITE_BUCHUNGSERINNERUNG and DRITTE_BUCHUNGSERINNERUNG, each with its own child and
			// texts.
			case MeldeTyp.BUCHUNGSERINNERUNG: {
				meldungsdatenTyp = Meldungsdatentyp.ERSTE_BUCHUNGSERINNERUNG;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.ZWEITE_BUCHUNGSERINNERUNG;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.DRITTE_BUCHUNGSERINNERUNG;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}

			case MeldeTyp.ZEITDATENFEHLER: {
				meldungsdatenTyp = Meldungsdatentyp.ZEITDATENFEHLER;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}
			// AUSSENDIENST maps to ARBEITSZEITSYNCHRONISIERUNG and SOLLZEIT below maps to
			// SOLLZEITAUSNAHME, one entry each.
			case MeldeTyp.AUSSENDIENST: {
				meldungsdatenTyp = Meldungsdatentyp.ARBEITSZEITSYNCHRONISIERUNG;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}
			case MeldeTyp.SOLLZEIT: {
				meldungsdatenTyp = Meldungsdatentyp.SOLLZEITAUSNAHME;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}
			// AAM_MELDESTRATEGIE maps to FAELLIGKEITSDATUM, one entry.
			case MeldeTyp.AAM_MELDESTRATEGIE: {
				meldungsdatenTyp = Meldungsdatentyp.FAELLIGKEITSDATUM;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}
			// ARBEITSZEITKONFLIKTE gives 5 entries in this order: ARBEITSZEITUEBERSCHREITUNG,
			// ARBEITSZEITUNTERSCHREITUNG, KERNZEITVERLETZUNG_KOMMEN, KERNZEITVERLETZUNG_GEHEN and
			// ARBEITSZEITUEBERSCHREITUNG_WOCHE.
			case MeldeTyp.ARBEITSZEITKONFLIKTE: {
				meldungsdatenTyp = Meldungsdatentyp.ARBEITSZEITUEBERSCHREITUNG;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.ARBEITSZEITUNTERSCHREITUNG;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.KERNZEITVERLETZUNG_KOMMEN;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.KERNZEITVERLETZUNG_GEHEN;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.ARBEITSZEITUEBERSCHREITUNG_WOCHE;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}
			// KURZFRISTIGE_ABWESENHEITEN gives 2 entries, ANGELEGT and GELOESCHT.
			case MeldeTyp.KURZFRISTIGE_ABWESENHEITEN: {
				meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);

				meldungsdatenTyp = Meldungsdatentyp.GELOESCHT;
				attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
				attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
				attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
				attr.put("meldungsdaten_container_id", this);
				attr.put("meldungsdatentyp", meldungsdatenTyp.name());
				if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
					meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
				}
				list.add(meldungsDaten);
				break;
			}
			// A MeldeTyp with no case creates nothing and only logs at error level, so the caller
			// gets an empty list rather than an exception; supporting another MeldeTyp requires a
			// case here.
			default: {
				isSammelmedungSenden = false;
				log.error("Für diesen MeldeTyp ({}) kann derzeit noch keine MeldungsDaten erstellt werden!\n\tMeldungsDatenContainer.java ---> createMeldungsDaten(MeldeTyp)", meldeTyp);
				break;
			}
		}

		// Zum Schluss noch die Sammelmeldung anlegen, falls benötigt
		if (isSammelmedungSenden) {
			// PLAN, KOSTEN, TERMIN and PLAN_TERMIN_UEBERWACHUNG put gehend texts and
			// gehende_meldung_senden into the map, and SAMMELMELDUNG sets only kommend keys, so
			// without this clear the new child would inherit the last entry's gehend values.
			attr.clear();
			// SAMMELMELDUNG is filled for the kommend direction only and is appended after the
			// type-specific entries.
			meldungsdatenTyp = Meldungsdatentyp.SAMMELMELDUNG;
			attr.put("texte_id_betreff_kommend", getStandardTexteBetreffDuplikat(meldungsdatenTyp, true));
			attr.put("texte_id_kommend", getStandardTexteMeldetextDuplikat(meldungsdatenTyp, true));
			attr.put("is_aktiv", getStandardIsAktiv(meldungsdatenTyp, true));
			attr.put("meldungsdaten_container_id", this);
			attr.put("meldungsdatentyp", meldungsdatenTyp.name());
			if ((meldungsDaten = checkExists(meldungsdatenTyp)) == null) {
				meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));
			}
			list.add(meldungsDaten);
		}

		// Holds reused and newly created children alike, in case order; on the default branch the
		// list is empty.
		return list;
	}

	/**
	 * Searches the container's children in order for the first one whose enum equals the requested
	 * type. Null entries and children whose getMeldungsdatentypEnum is null are skipped. Returns
	 * null when nothing matches, which tells createMeldungsDaten to create a child.
	 */
	private MeldungsDaten checkExists(Meldungsdatentyp meldungsdatenTyp) {
		for (MeldungsDaten meldungsDaten : getAllMeldungsdaten()) {
			if (meldungsDaten != null
					&& meldungsDaten.getMeldungsdatentypEnum() != null
					&& meldungsDaten.getMeldungsdatentypEnum().equals(meldungsdatenTyp)) {
				return meldungsDaten;
			}
		}
		return null;
	}

	/**
	 * Delegates to the MeldeTyp behind the link and so throws when the link is unset; the private
	 * helpers below pass isObjektmeldung false and must handle a null result.
	 */
	public StandardDatenMse getStandardDatenMse(Meldungsdatentyp meldungsdatenTyp, boolean isKommend, boolean isObjektmeldung) {
		return getMeldeTyp().getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
	}

	/**
	 * Returns the duplicate of the default subject for the given direction, or null when either
	 * the StandardDatenMse or its subject is missing, in which case the attribute value is null.
	 */
	private Texte getStandardTexteBetreffDuplikat(Meldungsdatentyp meldungsdatenTyp, boolean isKommend) {
		StandardDatenMse standardDatenMse = getStandardDatenMse(meldungsdatenTyp, isKommend, false);
		if (standardDatenMse != null && standardDatenMse.getTexteBetreff() != null) {
			return standardDatenMse.getTexteBetreff().duplicate();
		}
		return null;
	}

	/**
	 * Same rule as the subject helper, applied to the default message text.
	 */
	private Texte getStandardTexteMeldetextDuplikat(Meldungsdatentyp meldungsdatenTyp, boolean isKommend) {
		StandardDatenMse standardDatenMse = getStandardDatenMse(meldungsdatenTyp, isKommend, false);
		if (standardDatenMse != null && standardDatenMse.getTexteMeldetext() != null) {
			return standardDatenMse.getTexteMeldetext().duplicate();
		}
		return null;
	}

	/**
	 * Looks the defaults up twice, once for the null test and once for the value; the result stays
	 * null when no defaults exist and is otherwise whatever getIsAktiv returns, which may itself
	 * be null.
	 */
	private Boolean getStandardIsAktiv(Meldungsdatentyp meldungsdatenTyp, boolean isKommend) {
		return getStandardDatenMse(meldungsdatenTyp, isKommend, false) == null ? null : getStandardDatenMse(meldungsdatenTyp, isKommend, false).getIsAktiv();
	}

	/**
	 * Creates a new child of this container that takes its type, flags and duplicated texts from
	 * the given MeldungsDaten, then copies the source's recipients onto it. Only values are read
	 * from the source, and the new child always points at this container. No checkExists runs
	 * here, so if this container already has a child of that type it ends up with two, and
	 * checkExists and the lookups return whichever comes first.
	 */
	public MeldungsDaten duplicateMeldungsDaten(MeldungsDaten meldungsDaten) {
		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("meldungsdaten_container_id", this);

		// Each text is put into the map only when the source has it, so a missing text leaves its
		// key out instead of reaching the duplicate call.
		if (meldungsDaten.getTexteKommend() != null) {
			attr.put("texte_id_kommend", meldungsDaten.getTexteKommend().duplicate());
		}
		if (meldungsDaten.getTexteGehend() != null) {
			attr.put("texte_id_gehend", meldungsDaten.getTexteGehend().duplicate());
		}
		// gehende_meldung_senden and is_aktiv are copied as they are, including null.
		attr.put("gehende_meldung_senden", meldungsDaten.getGehendeMeldungSenden());
		// When the source has no type, the new child has no meldungsdatentyp, so checkExists and
		// getMeldungsdatenOfMeldungsdatenTyp never match it.
		if (meldungsDaten.getMeldungsdatentypEnum() != null) {
			attr.put("meldungsdatentyp", meldungsDaten.getMeldungsdatentypEnum().name());
		}
		if (meldungsDaten.getTexteBetreffKommend() != null) {
			attr.put("texte_id_betreff_kommend", meldungsDaten.getTexteBetreffKommend().duplicate());
		}
		if (meldungsDaten.getTexteBetreffGehend() != null) {
			attr.put("texte_id_betreff_gehend", meldungsDaten.getTexteBetreffGehend().duplicate());
		}
		attr.put("is_aktiv", meldungsDaten.getIsAktiv());
		// The child must exist before the loop, because each recipient is duplicated onto
		// new_meldungsDaten.
		MeldungsDaten new_meldungsDaten = (MeldungsDaten) getObject(createObject(MeldungsDaten.class, attr));

		// Passes each recipient of the source, in turn, to duplicateMeldungsempfaenger on the new
		// child.
		for(Meldungsempfaenger empfaenger : meldungsDaten.getMeldungsempfaenger(null)) {
			new_meldungsDaten.duplicateMeldungsempfaenger(empfaenger);
		}

		return new_meldungsDaten;
	}

	/**
	 * Returns the first child of type SAMMELMELDUNG that also names this container as its own, or
	 * null; createMeldungsDaten adds one only for PLAN, KOSTEN, TERMIN and
	 * PLAN_TERMIN_UEBERWACHUNG.
	 */
	public MeldungsDaten getMeldungsdatenSammelmeldung() {
		Meldungsdatentyp mdtSammelmeldung = Meldungsdatentyp.SAMMELMELDUNG;
		List<MeldungsDaten> meldungsDatenList = getAllMeldungsdaten();

		for (MeldungsDaten meldungsDaten : meldungsDatenList) {
			// equals is called with the child's container as its argument, so a child without a
			// container compares false under the Object equals contract; writing the type test
			// constant-first likewise makes a null type fail rather than throw.
			if (equals(meldungsDaten.getMeldungsdatenContainer())
					&& mdtSammelmeldung.equals(meldungsDaten.getMeldungsdatentypEnum())) {
				return meldungsDaten;
			}
		}
		return null;
	}

	/**
	 * Complement of getMeldungsdatenSammelmeldung: every child of this container whose type is not
	 * SAMMELMELDUNG, in list order. Children with a null type are included, because the negated
	 * equals is true for them. For a PLAN container filled by createMeldungsDaten this gives the
	 * three type-specific entries.
	 */
	public List<MeldungsDaten> getMeldungsdatenOhneSammelmeldung() {
		Meldungsdatentyp mdtSammelmeldung = Meldungsdatentyp.SAMMELMELDUNG;
		List<MeldungsDaten> ret = new ArrayList<>();
		List<MeldungsDaten> meldungsDatenList = getAllMeldungsdaten();

		for (MeldungsDaten meldungsDaten : meldungsDatenList) {
			if (equals(meldungsDaten.getMeldungsdatenContainer())
					&& !mdtSammelmeldung.equals(meldungsDaten.getMeldungsdatentypEnum())) {
				ret.add(meldungsDaten);
			}
		}
		return ret;
	}

	/**
	 * A null type returns null at once without loading the children; otherwise it returns the
	 * first child of this container whose enum equals the argument, or null.
	 */
	public MeldungsDaten getMeldungsdatenOfMeldungsdatenTyp(Meldungsdatentyp meldungsdatenTyp) {
		if (meldungsdatenTyp == null) {
			return null;
		}

		List<MeldungsDaten> meldungsDatenList = getAllMeldungsdaten();
		for (MeldungsDaten meldungsDaten : meldungsDatenList) {
			if (equals(meldungsDaten.getMeldungsdatenContainer()) && meldungsdatenTyp.equals(meldungsDaten.getMeldungsdatentypEnum())) {
				return meldungsDaten;
			}
		}

		return null;
	}

	/**
	 * Adds the MeldungsDaten dependency over meldungsdaten_container_id to the inherited
	 * dependencies; this is the same column getAllMeldungsdaten queries, and the result is a new
	 * ArrayList.
	 */
	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<Dependency>();
		ret.addAll(super.getInlineDependencies());
		ret.add(getDependancy(MeldungsDaten.class, "meldungsdaten_container_id"));
		return ret;
	}

	/**
	 * Inline objects are listed in this order: the inherited ones, then the linked
	 * XMeldestrategieMeldeTyp, then every child from getAllMeldungsdaten.
	 */
	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(); 
		ret.addAll(super.getInlineObjects());
		ret.add(getXMeldestrategieMeldeTyp());
		ret.addAll(getAllMeldungsdaten());
		return ret;
	}


	/**
	 * Casts the column behind getAAbwesenheitsartAnTagId; an unset column gives null and an object
	 * of another class raises ClassCastException.
	 */
	public AbwesenheitsartAnTag getAbwesenheitAnTag() {
		return (AbwesenheitsartAnTag) super.getAAbwesenheitsartAnTagId();
	}

	/**
	 * Reports OK for the AAbwesenheitsartAnTagId column without looking at the parent entry, so a
	 * deletion check through that column is never blocked by this container.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAAbwesenheitsartAnTagId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * Same unconditional OK result for the XMeldestrategieMeldetypId column.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXMeldestrategieMeldetypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * No logging targets: Arrays.asList with no arguments returns an empty fixed-size list, so
	 * callers cannot add to it.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
