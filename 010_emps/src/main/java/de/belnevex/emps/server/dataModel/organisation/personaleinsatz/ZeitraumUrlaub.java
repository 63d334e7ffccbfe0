package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.Zeitraum;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;

import java.awt.Color;
import java.io.Serializable;

/**
 * Vacation period for display, carrying the absence type name and a colour that both depend on
 * the viewer's rights.
 */
public class ZeitraumUrlaub extends Zeitraum implements Serializable {

	private static final long serialVersionUID = 3417200075182382098L;

	public final String name;
	public final Color color;

	public ZeitraumUrlaub(Urlaub u, Person rechtePerson) {
		super(u.getDatumVon(), u.getDatumBis());
		String idRechtAnonymisierung = Urlaub.getRechtekeyForAnonymisierung(u.getPerson_2(),
				"PEP");
		RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = u.getDataServer()
				.getRollenUndZugriffsrechteManagement();
		// Rights are checked for rechtePerson against the vacation's owner, using the
		// anonymisation key for the "PEP" context.
		ReadWriteState rechtForOberflaechenElement = rollenUndZugriffsrechteManagement
				.getRechtForOberflaechenElement(rechtePerson, idRechtAnonymisierung, u.getPerson_2());
		// Readable rights lift anonymisation, so the real colour is shown; otherwise
		// getColorFromUrlaub chooses the colour with anonymisation kept.
		boolean solveAnonymisierung = rechtForOberflaechenElement.isReadable();
		// The name comes from the absence type and, like the colour, is hidden only for an
		// anonymised type while anonymisation applies.
		this.name = solveAnonymisierung || !u.getAbwesenheitsartAnTag().getIsAnonymisiert()
				? u.getAbwesenheitsartAnTag().getName() : "";
		this.color = u.getColorFromUrlaub(Colors.createColor(null), solveAnonymisierung);
	}

	@Override
	public String toString() {
		return name;
	}
}
