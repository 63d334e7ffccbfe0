/*
 * Represents a planning unit that can receive times recorded by a capture device, and passes those
 * times on to its actual (ist) production record. The linked production records are the dependants
 * of type Fertigung, and getIstFertigung and getSollFertigung each pick the first record of their
 * booking type. On the first capture, persistErfassteZeit creates the actual record. It seeds that
 * record from the planned record or, if there is no plan, from the reporting machine, and then
 * hands the time on to it. Most other methods return bean values unchanged or give fixed results.
 */
package de.belnevex.emps.server.dataModel.msm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.bde.DatafoxException;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;
import de.belnevex.emps.server.dataModel.bde.DatafoxReturnWrapper;
import de.belnevex.emps.server.dataModel.bde.DatafoxVerarbeitungsException;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassung;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.MsmPlanungseinheitBean;
import de.belnevex.emps.server.dataModel.msm.misc.MsmBelegungstyp;
import de.belnevex.emps.server.dataModel.msm.misc.MsmZustandstyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Planungseinheit extends MsmPlanungseinheitBean implements IBdeErfassungsobjekt {
	private static final Logger log = LoggerFactory.getLogger(Planungseinheit.class);

    /**
     * Prefix for the barcode text built in getBarcodeString.
     */
    public static final String BARCODE_PREFIX = "ARF";

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return null;
    }

    public WerkzeugProjektelement getWerkzeugProjektelement() {
        return (WerkzeugProjektelement)super.getMsmWerkzeugProjektelementId();
    }

    @Override
    public double getDauer() {
        return super.getDauer();
    }

    @Override
    public DateUtil getEndtermin() {
        return super.getEndtermin();
    }

    public double getPufferzeit() {
        return super.getPuffer();
    }

	/**
	 * Loads every production record that depends on this unit. The ist and soll lookups below each
	 * call this, so every lookup reads the list anew.
	 */
	public List<Fertigung> getLinkedFertigung() {
		return getGreedyList(Fertigung.class, getDependants(Fertigung.class));
	}

	public Fertigung getIstFertigung() {
		List<Fertigung> istSoll = getLinkedFertigung();
		try {
			for(Fertigung f: istSoll){
				// Returns the first match in list order, so any later actual records are ignored.
				if (f.getBelegungstyp() == MsmBelegungstyp.ist)
					return f;
			}
		} catch (Exception e) {
			// Fehler beim Lesen: keine Ist-Fertigung
		}

		return null;

	}

	public Fertigung getSollFertigung() {
		List<Fertigung> istSoll = getLinkedFertigung();
		try {
			for(Fertigung f: istSoll){
				if (f.getBelegungstyp() == MsmBelegungstyp.soll)
					return f;
			}
		} catch (Exception e) {
			// Fehler beim Lesen: keine Soll-Fertigung
		}

		return null;
	}

    @Override
    public String getName() {
        // Requires a linked project element, because the unit has no name of its own.
        return getWerkzeugProjektelement().getName();
    }

    @Override
    public Integer getBarcode() {
        return super.getBarcode();
    }

    @Override
    public String getBarcodeString() {
        // For barcode 123 this gives "ARF123". A null barcode gives "ARFnull" through string
        // concatenation.
        return BARCODE_PREFIX + getBarcode();
    }

	@Override
	public IBdeErfassung getNewestErfassteZeit(long zustandId) {
		Fertigung f = getIstFertigung();
		// Without an actual record nothing has been captured yet, so there is no newest entry.
		if (f == null)
			return null;

		return f.getNewestErfassteZeit(zustandId);
	}

	@Override
	public DatafoxReturnWrapper persistErfassteZeit(IBdeZustand zustand, Date zeit,
			DatafoxGeraet geraet, IBdeErfassungsobjekt bezugsObjekt)
			throws DatafoxException {
		Fertigung f = getIstFertigung();

		DatafoxReturnWrapper returnValue = new DatafoxReturnWrapper();

		// This is the first capture for this unit, so an actual record must be created before the
		// time can be stored.
		if (f == null) {
			Fertigung fSoll = getSollFertigung();

			Map<String, Object> map = new HashMap<String, Object>();

			if (fSoll == null) {
				// With neither a plan nor a reporting machine there is no machine to book, so the
				// capture is rejected.
				if (bezugsObjekt == null){
					log.info("Erfassung nicht persistiert, weil nicht geplant.");
					throw new DatafoxVerarbeitungsException( "Erfassung nicht persistiert, weil nicht geplant.");
				}

				// An unplanned capture with a machine: the actual record starts now, on the
				// reporting machine.
				map.put("beginn", new Date());
				map.put("msm_werkzeugmaschine_id", bezugsObjekt);
			}
			else
			{
				map.put("beginn", fSoll.getBeginn());
				// Machines are compared by reference. A mismatch only adds a message, and the
				// planned machine is still used.
				if (fSoll.getWerkzeugmaschine() != bezugsObjekt)
					returnValue.setMeldung("Erfasste Maschine entspricht nicht der Planung");

				map.put("msm_werkzeugmaschine_id", fSoll.getWerkzeugmaschine());
			}

			map.put("msm_planungseinheit_id", getId() );
			map.put("typ", MsmBelegungstyp.ist.name());

			// The new record takes its attributes from the map: start time, machine, this unit's
			// id and booking type ist.
			f = (Fertigung) getObject(
							createObject(Fertigung.class, map) );
		}

		// Checks the reporting machine against the machine on the actual record, whether that
		// record was just created or already existed.
		if (bezugsObjekt != f.getWerkzeugmaschine())
			returnValue.setMeldung("Erfasste Maschine entspricht nicht der zuvor erfassten.");

		// The actual record stores the time itself. The wrapper carries that result together with
		// any message set above.
		returnValue.setErfassung(f.persistErfassteZeit(zustand, zeit, geraet, bezugsObjekt) );

		return returnValue;
	}

	@Override
    public List<IBdeZustand> getAllZustaende() {
		List<IBdeZustand> bdeZustaende = new ArrayList<IBdeZustand>();

        // Keeps only states of the types fertigungsgebunden, betrieb and stillstand, in the order
        // the machine management returns them. Each state has one type, so none is added twice.
        List<AZustand> zustaende = getDataServer().getMaschinenManagement().getAllZustaende();
        for (AZustand az: zustaende) {
        	if(az.getTyp() == MsmZustandstyp.fertigungsgebunden)
        		bdeZustaende.add(az);
        	if(az.getTyp() == MsmZustandstyp.betrieb)
        		bdeZustaende.add(az);
        	if(az.getTyp() == MsmZustandstyp.stillstand)
        		bdeZustaende.add(az);
        }

        return bdeZustaende;
    }

	@Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Planungseinheit");
    }

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugProjektelementId(DeletionCheckResultEntry parent) {
        // Always reports the linked project element column as in use, so this check never passes.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public byte[] getBarcodeBild() {
        return createBarcodeBildIfNecessary(null);
    }

    @Override
    public void setBarcodeBild(byte[] barcodeBild) {
        return;
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
