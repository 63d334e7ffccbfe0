/*
 * Turns the additional-field (Zfe) values of one object into report entities, one entity at most
 * per field. The Zfe object type is looked up only for Person objects; any other reference object
 * adds nothing. For each additional field defined for that type, the value stored explicitly for
 * this object is used when one exists. Otherwise the field's default value for its current data
 * type is used, but only if that default is not null. No filter types are offered.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.berichtswesen.datencontainer.EntityInterface;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ContainerZusatzfeldWert extends AbstractDatencotainer<PersistentAdmileoObject> {

	public ContainerZusatzfeldWert(EntityFillerInterface entityFillerInterface) {
		super(entityFillerInterface);
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		return Collections.emptySet();
	}

	@Override
	public List<ObjectCollectorType> getPossibleObjectCollectorTypes() {
		return Arrays.asList(ObjectCollectorType.EIGENE_MITARBEITER, ObjectCollectorType.FREMDLEISTUNGSMITARBEITER);
	}

	@Override
	public void fillContainer(PersistentAdmileoObject referenzObjekt) {
		ZfeObjekttyp objektTyp = null;
		// The Zfe manager comes from the filler interface's DataServer, so the interface must
		// supply a real DataServer for this container to work.
		ZfeManager zfeManager = super.getEntityFillerInterface().getDataServer().getZfeManager();
		
		if (referenzObjekt instanceof Person) {
			objektTyp = zfeManager.getZfeObjekttyp(ZfeObjekttyp.Objekttyp.PERSON);
		}

		// Non-Person objects end up here, and so does a Person type the manager does not know;
		// either way the fill stops without adding entities.
		if (objektTyp == null) {
			return;
		}
		
		List<ZfeZusatzfeld> zfeZfelder = zfeManager.getAllZfeZusatzfelder(objektTyp);

		for (ZfeZusatzfeld zfeZusatzfeld : zfeZfelder) {
			List<ZfeKonkreterWert> konkreteWerte = zfeManager.getAllZfeKonkreteWerte(zfeZusatzfeld);
			
			// With no explicit values stored for this field at all, its default value is the only
			// possible source.
			if (konkreteWerte.isEmpty()) {
				EntityInterface zusatzfeldWertEntity = null;
				
				// The entity is built from the object and the field, not from the default value,
				// so the null check only decides whether the field appears at all. For example, a
				// Text field whose default is null adds nothing, while a GanzeZahl field with
				// default 0 adds an entity. Data types other than these five add nothing.
				if (zfeZusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
					DateUtil datum = zfeZusatzfeld.getStandardwertDatum();
					
					if (datum != null) {
						zusatzfeldWertEntity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zfeZusatzfeld, this, getEntityFillerInterface());
					}
				} else if (zfeZusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
					Integer ganzeZahl = zfeZusatzfeld.getStandardwertGanzeZahl();
					
					if (ganzeZahl != null) {
						zusatzfeldWertEntity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zfeZusatzfeld, this, getEntityFillerInterface());
					}
				} else if (zfeZusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
					Double kommazahl = zfeZusatzfeld.getStandardwertKommaZahl();
					
					if (kommazahl != null) {
						zusatzfeldWertEntity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zfeZusatzfeld, this, getEntityFillerInterface());
					}
				} else if (zfeZusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
					String text = zfeZusatzfeld.getStandardwertText();
					
					if (text != null) {
						zusatzfeldWertEntity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zfeZusatzfeld, this, getEntityFillerInterface());
					}
				} else if (zfeZusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
					Boolean wahrOderFalsch = zfeZusatzfeld.getStandardwertWahrOderFalsch();
					
					if (wahrOderFalsch != null) {
						zusatzfeldWertEntity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zfeZusatzfeld, this, getEntityFillerInterface());
					}
				}
				
				if (zusatzfeldWertEntity != null) {
					super.addEntity(zusatzfeldWertEntity);
				}
			} else {
				EntityInterface zusatzfeldWertEntity = null;
				
				for (ZfeKonkreterWert konkreterWert : konkreteWerte) {
					// Only the first value whose explicit object equals the reference object is
					// used. The break ends the search even when EntityFiller returned null for
					// that value.
					if (konkreterWert.getZfeExplizitesObjekt().equals(referenzObjekt)) {
						zusatzfeldWertEntity = EntityFiller.getEntityZusatzfeldWert(konkreterWert, this, getEntityFillerInterface());
						if(zusatzfeldWertEntity != null) {
							super.addEntity(zusatzfeldWertEntity);
						}
						break;
					}
				}
				
				// kein konkreter Wert für dieses Objekt: Standardwert verwenden
				if (zusatzfeldWertEntity == null) {
					// This repeats the default lookup from above. It runs when no explicit value
					// matched, or when the matching value produced a null entity, so objects
					// without their own value still get the field's default.
					if (zfeZusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
						DateUtil datum = zfeZusatzfeld.getStandardwertDatum();
						
						if (datum != null) {
							zusatzfeldWertEntity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zfeZusatzfeld, this, getEntityFillerInterface());
						}
					} else if (zfeZusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
						Integer ganzeZahl = zfeZusatzfeld.getStandardwertGanzeZahl();
						
						if (ganzeZahl != null) {
							zusatzfeldWertEntity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zfeZusatzfeld, this, getEntityFillerInterface());
						}
					} else if (zfeZusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
						Double kommazahl = zfeZusatzfeld.getStandardwertKommaZahl();
						
						if (kommazahl != null) {
							zusatzfeldWertEntity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zfeZusatzfeld, this, getEntityFillerInterface());
						}
					} else if (zfeZusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
						String text = zfeZusatzfeld.getStandardwertText();
						
						if (text != null) {
							zusatzfeldWertEntity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zfeZusatzfeld, this, getEntityFillerInterface());
						}
					} else if (zfeZusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
						Boolean wahrOderFalsch = zfeZusatzfeld.getStandardwertWahrOderFalsch();
						
						if (wahrOderFalsch != null) {
							zusatzfeldWertEntity = EntityFiller.getEntityZusatzfeldWert(referenzObjekt, zfeZusatzfeld, this, getEntityFillerInterface());
						}
					}
					
					if (zusatzfeldWertEntity != null) {
						super.addEntity(zusatzfeldWertEntity);
					}
				}
			}
		}
	}
}
