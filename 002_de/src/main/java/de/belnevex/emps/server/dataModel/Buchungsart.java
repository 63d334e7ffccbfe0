/*
 * Entity that adds an error to the inherited deletion check whenever a Java constant is set,
 * reports its class name as a translatable string and notifies the data server of its creation. It
 * also exposes the presence flag under an is-prefixed name, reports free texts as supported and
 * lists no logging targets.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IBuchungsart;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.ABuchungsartBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Buchungsart extends ABuchungsartBean implements IBuchungsart {

	@Override
	public DeletionCheckResultEntry checkDeletion() {
		// The parent's result is extended rather than replaced, so any entries it already holds
		// stay, and the Java-constant error is added as one more child.
		DeletionCheckResultEntry checkDeletion = super.checkDeletion();
		if (getJavaConstant() != null) {
			checkDeletion.addChild(new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_OBJECT_WITH_JAVA_CONSTANT));
		}
		return checkDeletion;
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Buchungsart");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getToolTipText()
	{
		 // The tooltip shows the same text as getName.
		 return this.getName();
	}

	 public Boolean isAnwesenheitErforderlich() {
		 // Passes the getter's value through unchanged so callers can use the is-prefixed name.
		 return this.getAnwesenheitErforderlich();
	 }

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
