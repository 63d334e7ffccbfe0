/*
 * Models a person's stored fingerprint for a terminal manufacturer, together with numbered images
 * held as FingerprintImage dependants. Its name is a digit string built from finger status, finger
 * id and template id. On the server, removal deletes the images, sets IsZkListRecompilingNecessary
 * on every Steuereinheit of every ZeiKonnektor, and only then removes the fingerprint itself.
 */
package de.belnevex.emps.server.dataModel.zei;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.FingerprintBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Fingerprint extends FingerprintBean {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Creation is announced to the DataServer, the owning person and the manufacturer.
        return Arrays.asList(DataServer.getInstance(getObjectStore()), getPerson_2(), getATerminalHersteller());
    }

    public Person getPerson_2() {
        return (Person) super.getPersonId();
    }
    
    public ATerminalHersteller getATerminalHersteller() {
        return (ATerminalHersteller) super.getATerminalHerstellerId();
    }
    
    public List<FingerprintImage> getFingerprintImages() {
        return getLazyList(FingerprintImage.class, getDependants(FingerprintImage.class));
    }
    
    /**
     * Returns null without creating anything for numbers above 9. Otherwise the image is linked to
     * this fingerprint through fingerprint_id and loaded via getObject.
     */
    public FingerprintImage createFingerprintImage(Integer imagenummer, String data) {
        /* nur Imagenummern bis 9 zulassen */
        if (imagenummer > 9) {
            return null;
        }
        
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fingerprint_id", this);
        map.put("imagenummer", imagenummer);
        map.put("data", data);
        
        return (FingerprintImage) this.getObject(this.createObject(FingerprintImage.class, map));        
    }

    @Override
    public String getName() {
        return getUserId();
    }
    
    /**
     * Status and finger id are written unpadded and the template id is zero-padded to eight
     * digits, so status 2, finger 3 and template 45 give "2300000045".
     */
    public String getUserId() {
        return String.format("%d%d%08d", getFingerStatus(), getFingerId(), getTemplateId());
    }
    
    @Override
    public void removeFromSystem() {
        // auch immer die ZkListCompile auslösen ...
        if (!isServer()) {
            executeOnServer();
        }
        else {
            for (FingerprintImage fingerprintImage : getFingerprintImages()) {
                fingerprintImage.removeFromSystem();
            }
            // Collecting into a HashSet flags each Steuereinheit once, even when several
            // connectors return it.
            Set<Steuereinheit> steuereinheiten = new HashSet<Steuereinheit>();
            for (ZeiKonnektor zeiKonnektor : getDataServer().getAllZeiKonnektor()) {
                for (Steuereinheit steuereinheit : zeiKonnektor.getAllSteuereinheiten()) {
                    steuereinheiten.add(steuereinheit);
                }
            }
            steuereinheiten.forEach(steuereinheit -> steuereinheit.setIsZkListRecompilingNecessary(true));
            super.removeFromSystem();
        }
    }

    public boolean isAdminFinger() {
        // Finger status 2 is the only value treated as an admin finger.
        if (getFingerStatus() == 2) {
            return true;
        }
        return false;
    }

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnATerminalHerstellerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Fingerabdruck");
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
