/*
 * Server-side persistent entity for an hours account, layering display, notification and logging
 * behaviour over its generated bean. On creation it notifies the DataServer that belongs to its
 * own object store. It has no logging targets. It also exposes three fixed integer constants.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IStundenkonto;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.StundenkontoBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Stundenkonto extends StundenkontoBean implements IStundenkonto {

	public static final int MEHRZEIT = 1;
	public static final int UEBERSTUNDEN = 2;
	public static final int MEHRARBEIT_DIENSTREISE = 3;

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Stundenkonto");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getToolTipText() {
		// The tooltip is HTML and the description line is added only when one exists: name "A"
		// with no description gives "<html>A</html>", and with description "B" it gives
		// "<html>A<br>B</html>".
		return "<html>" + getName() + (getBeschreibung() != null ? "<br>" + getBeschreibung() : "") + "</html>";
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
