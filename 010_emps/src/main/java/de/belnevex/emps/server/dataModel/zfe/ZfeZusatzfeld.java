/*
 * Persistent additional field in a group, with a current data type and two kinds of
 * ZfeKonkreterWert rows. Templates (typ Vorlage) point only at this field; concrete values (typ
 * Konkreter_Wert) also reference an explicit object. Each create method first checks that the
 * value kind matches the current data type and that its inputs are non-null. It then builds a
 * column map with this field as foreign key and typ as a PostgreSQL object, and creates and
 * reloads the row through createObject and getObject. Creation is reported to the owning group;
 * removal on the server deletes templates, then concrete values, then the field.
 */
package de.belnevex.emps.server.dataModel.zfe;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.ZfeZusatzfeldBean;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeKonkreterWertTyp;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.postgresql.util.PGobject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZfeZusatzfeld extends ZfeZusatzfeldBean {
	private static final Logger log = LoggerFactory.getLogger(ZfeZusatzfeld.class);


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the owning group is notified when this field is created.
		return Collections.singletonList(getZfeGruppe());
	}

	protected ZfeGruppe getZfeGruppe() {
		return (ZfeGruppe) super.getZfeGruppeId();
	}

	protected void setZfeGruppe(ZfeGruppe gruppe) {
		super.setZfeGruppeId(gruppe);
	}

	@Override
	public ZfeDatentyp getAktuellerDatentyp() {
		// The column holds a PostgreSQL object whose text must equal an enum constant name;
		// Enum.valueOf throws IllegalArgumentException for any other text.
		PGobject datentyp = (PGobject)super.getAktuellerDatentyp();
		return ZfeDatentyp.valueOf(datentyp.getValue());
	}

	public void setAktuellerDatentyp(ZfeDatentyp aktuellerDatentyp) {
		// asPGObject can throw SQLException; it is logged, and the stored type is then left as it
		// was.
		try {
			super.setAktuellerDatentyp(aktuellerDatentyp.asPGObject());
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
	}

	protected List<ZfeKonkreterWert> getAllZfeVorgaben() {
		// The filter is built by concatenation, putting the enum constant's string form and this
		// field's id into the SQL text.
		return getAll(ZfeKonkreterWert.class, "typ='"
				+ ZfeKonkreterWertTyp.Vorlage + "' and " + "zfe_zusatzfeld_id"
				+ "='" + getId() + "'", Collections.singletonList("id"));
	}

	protected List<ZfeKonkreterWert> getAllZfeKonkreteWerte() {
		// The filter is the same as in getAllZfeVorgaben but with typ Konkreter_Wert, so templates
		// are excluded.
		return getAll(ZfeKonkreterWert.class, "typ='"
				+ ZfeKonkreterWertTyp.Konkreter_Wert + "' and "
				+ "zfe_zusatzfeld_id" + "='" + getId() + "'",
				Arrays.asList("id"));
	}

	protected List<XZfeRegisterkarteZusatzfeld> getAllXZfeRegisterkarteZusatzfelder() {
		// Selects the link rows that place this field on tab cards, by zfe_zusatzfeld_id.
		return getAll(XZfeRegisterkarteZusatzfeld.class, "zfe_zusatzfeld_id='"
				+ getId() + "'", Collections.singletonList("id"));
	}

	protected ZfeKonkreterWert getZfeKonkreterWert(
			PersistentAdmileoObject explizitesObjekt) {
		// The lookup reads the explicit object's own value list instead of querying. Templates are
		// skipped, and the first concrete value belonging to this field is returned; the result is
		// null when none exists or the object is null.
		if (explizitesObjekt == null) {
			return null;
		}
		List<ZfeKonkreterWert> konkreteWerte = explizitesObjekt
				.getZfeKonkreteWerte();
		for (ZfeKonkreterWert konkreterWert : konkreteWerte) {
			if ((konkreterWert.getTyp() == ZfeKonkreterWertTyp.Konkreter_Wert)
					&& (konkreterWert.getZfeZusatzfeld().equals(this))) {
				return konkreterWert;
			}
		}
		return null;
	}

	protected ZfeKonkreterWert createZfeVorgabeText(String wert) {
		// The type check comes first. A field whose current type is GanzeZahl returns null here
		// for any text, just as it does for a null value or a failed insert.
		if (getAktuellerDatentyp() != ZfeDatentyp.Text) {
			return null;
		}
		if (wert == null) {
			return null;
		}
		// Templates carry no zfe_explizites_objekt_id. Only SQLException is caught, so other
		// exceptions from createObject or getObject reach the caller.
		try {
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("text", wert);
			attributes.put("zfe_zusatzfeld_id", this);
			attributes.put("typ", ZfeKonkreterWertTyp.Vorlage.asPGObject());
			return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	protected ZfeKonkreterWert createZfeVorgabeWahrOderFalsch(Boolean wert) {
		// The Boolean is stored in wahr_oder_falsch; a type mismatch or a null value returns null
		// before any database work.
		if (getAktuellerDatentyp() != ZfeDatentyp.WahrOderFalsch) {
			return null;
		}
		if (wert == null) {
			return null;
		}
		try {
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("wahr_oder_falsch", wert);
			attributes.put("zfe_zusatzfeld_id", this);
			attributes.put("typ", ZfeKonkreterWertTyp.Vorlage.asPGObject());
			return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	protected ZfeKonkreterWert createZfeVorgabeGanzeZahl(Integer wert) {
		if (getAktuellerDatentyp() != ZfeDatentyp.GanzeZahl) {
			return null;
		}
		if (wert == null) {
			return null;
		}
		try {
			Map<String, Object> attributes = new HashMap<String, Object>();
			// The Integer is unboxed for the ganze_zahl column and boxed again when put into the
			// Object map.
			attributes.put("ganze_zahl", wert.intValue());
			attributes.put("zfe_zusatzfeld_id", this);
			attributes.put("typ", ZfeKonkreterWertTyp.Vorlage.asPGObject());
			return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	protected ZfeKonkreterWert createZfeVorgabeKommaZahl(Double wert) {
		if (getAktuellerDatentyp() != ZfeDatentyp.KommaZahl) {
			return null;
		}
		if (wert == null) {
			return null;
		}
		try {
			Map<String, Object> attributes = new HashMap<String, Object>();
			// komma_zahl receives the primitive double value of the argument.
			attributes.put("komma_zahl", wert.doubleValue());
			attributes.put("zfe_zusatzfeld_id", this);
			attributes.put("typ", ZfeKonkreterWertTyp.Vorlage.asPGObject());
			return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	protected ZfeKonkreterWert createZfeVorgabeDatum(DateUtil wert) {
		if (getAktuellerDatentyp() != ZfeDatentyp.Datum) {
			return null;
		}
		if (wert == null) {
			return null;
		}
		try {
			Map<String, Object> attributes = new HashMap<String, Object>();
			// The DateUtil argument goes into the datum column.
			attributes.put("datum", wert);
			attributes.put("zfe_zusatzfeld_id", this);
			attributes.put("typ", ZfeKonkreterWertTyp.Vorlage.asPGObject());
			return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	protected ZfeKonkreterWert createZfeKonkreterWertText(String wert,
			PersistentAdmileoObject explizitesObjekt) {
		// Concrete values also need an explicit object; if either the value or the object is null,
		// nothing is created.
		if (getAktuellerDatentyp() != ZfeDatentyp.Text) {
			return null;
		}
		if ((wert == null) || (explizitesObjekt == null)) {
			return null;
		}
		try {
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("text", wert);
			// The explicit object fills zfe_explizites_objekt_id, which ties this concrete value
			// to that object.
			attributes.put("zfe_explizites_objekt_id", explizitesObjekt);
			attributes.put("zfe_zusatzfeld_id", this);
			attributes.put("typ", ZfeKonkreterWertTyp.Konkreter_Wert
					.asPGObject());
			return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	protected ZfeKonkreterWert createZfeKonkreterWertGanzeZahl(Integer wert,
			PersistentAdmileoObject explizitesObjekt) {
		if (getAktuellerDatentyp() != ZfeDatentyp.GanzeZahl) {
			return null;
		}
		if ((wert == null) || (explizitesObjekt == null)) {
			return null;
		}
		try {
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("ganze_zahl", wert.intValue());
			attributes.put("zfe_explizites_objekt_id", explizitesObjekt);
			attributes.put("zfe_zusatzfeld_id", this);
			attributes.put("typ", ZfeKonkreterWertTyp.Konkreter_Wert
					.asPGObject());
			return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	protected ZfeKonkreterWert createZfeKonkreterWertKommaZahl(Double wert,
			PersistentAdmileoObject explizitesObjekt) {
		if (getAktuellerDatentyp() != ZfeDatentyp.KommaZahl) {
			return null;
		}
		if ((wert == null) || (explizitesObjekt == null)) {
			return null;
		}
		try {
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("komma_zahl", wert.doubleValue());
			attributes.put("zfe_explizites_objekt_id", explizitesObjekt);
			attributes.put("zfe_zusatzfeld_id", this);
			attributes.put("typ", ZfeKonkreterWertTyp.Konkreter_Wert
					.asPGObject());
			return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	protected ZfeKonkreterWert createZfeKonkreterWertWahrOderFalsch(
			Boolean wert, PersistentAdmileoObject explizitesObjekt) {
		if (getAktuellerDatentyp() != ZfeDatentyp.WahrOderFalsch) {
			return null;
		}
		if ((wert == null) || (explizitesObjekt == null)) {
			return null;
		}
		try {
			Map<String, Object> attributes = new HashMap<String, Object>();
			// The Boolean is unboxed before it is put into the map.
			attributes.put("wahr_oder_falsch", wert.booleanValue());
			attributes.put("zfe_explizites_objekt_id", explizitesObjekt);
			attributes.put("zfe_zusatzfeld_id", this);
			attributes.put("typ", ZfeKonkreterWertTyp.Konkreter_Wert
					.asPGObject());
			return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	protected ZfeKonkreterWert createZfeKonkreterWertDatum(DateUtil wert,
			PersistentAdmileoObject explizitesObjekt) {
		if (getAktuellerDatentyp() != ZfeDatentyp.Datum) {
			return null;
		}
		if ((wert == null) || (explizitesObjekt == null)) {
			return null;
		}
		try {
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("datum", wert);
			attributes.put("zfe_explizites_objekt_id", explizitesObjekt);
			attributes.put("zfe_zusatzfeld_id", this);
			attributes.put("typ", ZfeKonkreterWertTyp.Konkreter_Wert
					.asPGObject());
			return (ZfeKonkreterWert) getObject(createObject(ZfeKonkreterWert.class, attributes));
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
		return null;
	}

	@Override
	public void removeFromSystem() {
		// A client forwards the call to the server, and nothing is deleted locally.
		if (!isServer()) {
			executeOnServer();
		} else {

			// Both value lists are read before deleting. Templates go first, then concrete values,
			// and the field itself last, so no value row is left referencing a removed field.
			List<ZfeKonkreterWert> allZfeKonkreteWerte = getAllZfeKonkreteWerte();
			List<ZfeKonkreterWert> allZfeVorgaben = getAllZfeVorgaben();

			for (ZfeKonkreterWert vorgabe : allZfeVorgaben) {
				vorgabe.removeFromSystem();
			}

			for (ZfeKonkreterWert konkreterWert : allZfeKonkreteWerte) {
				konkreterWert.removeFromSystem();
			}

			super.removeFromSystem();
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZfeObjekttypId(
			DeletionCheckResultEntry parent) {
		// The check always reports OK, so deletion through the object type column never blocks
		// this field.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZfeGruppeId(
			DeletionCheckResultEntry parent) {
		// The check likewise reports OK for the group column, so removing the group is not vetoed
		// here.
		return new DeletionCheckResultEntryOK(this);
	}
}
