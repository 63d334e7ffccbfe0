/*
 * Persistent rating value that takes its name from multilingual free texts and its rank from val.
 * Ratings that carry a Java constant cannot be deleted. Creation is reported to the data server.
 * isBetterOrEqual compares two ratings by val.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.ARatingBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Rating extends ARatingBean {

	public static int NO_RATING = 1;

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Bewerbungs-Bewertungspunkte", new Object[] {});
	}

	@Override
	public DeletionCheckResultEntry checkDeletion() {
		DeletionCheckResultEntry checkDeletion = super.checkDeletion();

		if (getJavaConstant() != null) {
			// The error is added to the inherited check result, which keeps the inherited entries.
			checkDeletion.addChild(new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_OBJECT_WITH_JAVA_CONSTANT));
		}

		return checkDeletion;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList((PersistentEMPSObject)DataServer.getInstance(this.getObjectStore()));
	}

	@Override
	public String getToolTipText() {
		// The tooltip is just the name from the free texts.
		return getName();
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public String getName() {
		// Reads the name from the free texts in the object's real language, using text type
		// NAME_BESCHREIBUNG_KUERZEL.
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}

	@Override
	public String getBeschreibung() {
		// A "?" stands in for a missing name or value. For example, "Gut" with val 3 gives "Gut
		// (3)", and nothing at all gives "? (?)".
		String name = "?";
		String val = "?";
		
		if (getName() != null) {
			name = getName();
		}

		if (getVal() != null) {
			val = (getVal().toString());
		}

		return name + " (" + val + ")";
	}

    public boolean isBetterOrEqual(Rating as) {
        // A null rating counts as the lowest, so any rating is better than or equal to it.
        if (as == null) {
            return true;
        }

        // A higher val counts as better, and equal vals count as better-or-equal.
        return this.getVal() >= as.getVal();
    }
    @Override public List<? extends PersistentEMPSObject> getLoggingTargets() { return Arrays.asList(); }
}
