/*
 * Builds report entities for the additional-field values of a reference object, at most one per
 * field. fillContainer reaches the ZfeManager through the shared EntityFillerInterface and
 * resolves the object type. It then walks every field of that type. For each field it prefers the
 * concrete value bound to the reference object, and otherwise falls back to the field's default
 * for its current data type. Entities reach the container only through addEntity, and only Person
 * reference objects ever produce entities.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerZusatzfeldWert extends AbstractDatencotainer<PersistentAdmileoObject>{

	public ContainerZusatzfeldWert(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}
	/**
	 * An empty set, so this container offers no report filter types.
	 */
	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}
	/**
	 * Only the two employee collector types feed this container; the list from Arrays.asList is
	 * fixed-size, so callers cannot add to it.
	 */
	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.EIGENE_MITARBEITER, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER);
	}

	@Override
	public void fillContainer(PersistentAdmileoObject referenzObjekt) {


		// Stays null for any reference object other than a Person, including a null argument,
		// since instanceof is false for null; the early return below then leaves the container
		// unchanged.
		ZfeObjekttyp zfeObjekttyp = null;
		final ZfeManager zfeManager = super.getEntityFillerInterface().getDataServer().getZfeManager();

		if (referenzObjekt instanceof Person) {
			zfeObjekttyp = zfeManager.getZfeObjekttyp(ZfeObjekttyp.Objekttyp.PERSON);
		}

		if (zfeObjekttyp == null) {
			return;
		}

		List<ZfeZusatzfeld> allZfeZusatzfelder = zfeManager.getAllZfeZusatzfelder(zfeObjekttyp);
		for (ZfeZusatzfeld zusatzfeld : allZfeZusatzfelder) {


			// Values are fetched per field, not per object, so the list can hold values of other
			// objects and is filtered below by equality with the reference object.
			List<ZfeKonkreterWert> konkreteWerte = zfeManager.getAllZfeKonkreteWerte(zusatzfeld);

			// With no concrete values at all, an entity is built from the reference object and
			// field only when the default for the field's current data type is non-null; e.g. a
			// GanzeZahl field with default 0 yields an entity, one with no default yields none.
			// Data types other than these five produce nothing.
			if (konkreteWerte.isEmpty()) {
				EntityInterface entity = null;
				if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
					final DateUtil standardwert = zusatzfeld.getStandardwertDatum();
					if(standardwert != null) {
						entity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zusatzfeld, this, getEntityFillerInterface());
					}
				}else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
					final Integer standardwert = zusatzfeld.getStandardwertGanzeZahl();
					if(standardwert != null) {
						entity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zusatzfeld, this, getEntityFillerInterface());
					}
				}else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
					final Double standardwert = zusatzfeld.getStandardwertKommaZahl();
					if(standardwert != null) {
						entity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zusatzfeld, this, getEntityFillerInterface());
					}
				}else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
					final String standardwert = zusatzfeld.getStandardwertText();
					if(standardwert != null) {
						entity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zusatzfeld, this, getEntityFillerInterface());
					}
				}else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
					final Boolean standardwert = zusatzfeld.getStandardwertWahrOderFalsch();
					if(standardwert != null) {
						entity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zusatzfeld, this, getEntityFillerInterface());
					}
				}
				if(entity != null) {
					super.addEntity(entity);
				}
			}else {
				EntityInterface entity = null;
				// Takes the first value bound to the reference object and stops, so several values
				// bound to one object still yield a single entity.
				for (ZfeKonkreterWert konkreterWert : konkreteWerte) {
					if (konkreterWert.getZfeExplizitesObjekt().equals(referenzObjekt)) {
						 entity = EntityFiller.getEntityZusatzfeldWert(konkreterWert, this, getEntityFillerInterface());
						if(entity != null) {
							super.addEntity(entity);
						}
						break;
					}
				}
				// Reached when no value matched the reference object or the matching value built a
				// null entity; the same default-value rules as the empty case then decide whether
				// an entity is still added.
				if(entity == null) {
					if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
						final DateUtil standardwert = zusatzfeld.getStandardwertDatum();
						if(standardwert != null) {
							entity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zusatzfeld, this, getEntityFillerInterface());
						}
					}else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
						final Integer standardwert = zusatzfeld.getStandardwertGanzeZahl();
						if(standardwert != null) {
							entity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zusatzfeld, this, getEntityFillerInterface());
						}
					}else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
						final Double standardwert = zusatzfeld.getStandardwertKommaZahl();
						if(standardwert != null) {
							entity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zusatzfeld, this, getEntityFillerInterface());
						}
					}else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
						final String standardwert = zusatzfeld.getStandardwertText();
						if(standardwert != null) {
							entity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zusatzfeld, this, getEntityFillerInterface());
						}
					}else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
						final Boolean standardwert = zusatzfeld.getStandardwertWahrOderFalsch();
						if(standardwert != null) {
							entity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zusatzfeld, this, getEntityFillerInterface());
						}
					}
					if(entity != null) {
						super.addEntity(entity);
					}
				}
			}
		}

	}

}
