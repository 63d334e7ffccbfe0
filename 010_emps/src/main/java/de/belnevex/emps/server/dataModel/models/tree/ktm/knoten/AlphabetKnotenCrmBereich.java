/*
 * Alphabet folder for one CRM area that also follows the contacts' extra field values. Its leaves
 * come from the per-area node cache. A change to an extra field value of a contact in this letter
 * refreshes the tree. Leaf membership is still decided by the base class.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XKontaktcompanyZusatzfelderWert;
import de.belnevex.emps.server.dataModel.XKontaktpersonZusatzfelderWert;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

import java.util.Arrays;

public class AlphabetKnotenCrmBereich extends AlphabetKnoten {

	private final DataServer server;
	private final CrmBereich crmBereich;

	public AlphabetKnotenCrmBereich(DataServer server, CrmBereich crmBereich,
			Character c, KtmTreeNode parent) {
		super(server, c, parent);
		this.server = server;
		this.crmBereich = crmBereich;
	}

	@Override
	protected KontaktKnoten getKontaktKnoten(KontaktInterface kontakt,
			DataServer dataServer) {
		// The area is passed on so the leaf cache is kept per area.
		return KontaktKnotenCrmBereich.getInstance(dataServer, crmBereich,
				kontakt, this);
	}

	@Override
	protected void addListener(KontaktInterface kontakt) {
		// On top of the base listeners, each company or person extra field value of the contact is
		// watched.
		super.addListener(kontakt);
		if (kontakt instanceof Company) {
			Company company = (Company) kontakt;
			for (XKontaktcompanyZusatzfelderWert x : company
					.getXKontaktcompanyZusatzfelderWert()) {
				x.addEMPSObjectListener(this);
			}
		} else if (kontakt instanceof Person) {
			Person person = (Person) kontakt;
			for (XKontaktpersonZusatzfelderWert x : person
					.getXKontaktpersonZusatzfelderWert()) {
				x.addEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		// Only the two exact classes match, since getClass is compared rather than instanceof.
		if (Arrays.asList(XKontaktcompanyZusatzfelderWert.class,
				XKontaktpersonZusatzfelderWert.class).contains(
				theObject.getClass())) {
			theObject.addEMPSObjectListener(this);
			// Reuses the change path below, so a new value for a contact in this letter refreshes
			// the tree; the attribute name is not read there.
			attributeChanged(theObject, "dummy", null);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// The base class ignores extra field values, so this only runs its usual handling for
		// other objects.
		super.attributeChanged(theObject, attribute, obj);
		KontaktInterface changedKontakt = null;
		if (theObject instanceof XKontaktcompanyZusatzfelderWert) {
			XKontaktcompanyZusatzfelderWert x = (XKontaktcompanyZusatzfelderWert) theObject;
			changedKontakt = x.getKontaktCompany();
		} else if (theObject instanceof XKontaktpersonZusatzfelderWert) {
			XKontaktpersonZusatzfelderWert x = (XKontaktpersonZusatzfelderWert) theObject;
			changedKontakt = x.getKontaktPerson();
		}
		// Extra field values never move a contact between letters, so a refresh is enough without
		// touching the child list.
		if (changedKontakt != null && isFirstDigitEqual(changedKontakt)) {
			fireTreeStructureChanged();
		}
	}
}
