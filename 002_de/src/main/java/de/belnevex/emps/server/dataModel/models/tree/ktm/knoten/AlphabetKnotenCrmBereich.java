/*
 * Letter node for one CrmBereich, whose child contact nodes come from KontaktKnotenCrmBereich for
 * that area. On top of the base listeners it also listens to the company and person Zusatzfelder
 * value objects of each contact. When such a value changes or is created, a structure change fires
 * if its contact falls under this letter. The base class still handles names, visit addresses and
 * KontaktOrganisationsElementFreigabe objects.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XKontaktcompanyZusatzfelderWert;
import de.belnevex.emps.server.dataModel.XKontaktpersonZusatzfelderWert;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

import java.util.Arrays;
import java.util.List;

public class AlphabetKnotenCrmBereich extends AlphabetKnoten {

	private final DataServer server;
	private final CrmBereich crmBereich;

	/**
	 * Erstellt einen Alphabetknoten fuer einen CrmBereich.
	 * 
	 * @param server
	 * @param crmBereich
	 * @param c
	 * @param parent
	 */
	public AlphabetKnotenCrmBereich(DataServer server, CrmBereich crmBereich, Character c, KtmTreeNode parent) {
		super(server, c, parent);
		this.server = server;
		this.crmBereich = crmBereich;
	}

	@Override
	protected KontaktKnoten getKontaktKnoten(KontaktInterface kontakt, DataServer dataServer) {
		return KontaktKnotenCrmBereich.getInstance(dataServer, crmBereich, kontakt, this);
	}

	@Override
	protected void addListener(KontaktInterface kontakt) {
		super.addListener(kontakt);

		if (kontakt instanceof Company) {
			for (XKontaktcompanyZusatzfelderWert x : ((Company) kontakt).getXKontaktcompanyZusatzfelderWert()) {
				x.addEMPSObjectListener(this);
			}
		} else if (kontakt instanceof Person) {
			for (XKontaktpersonZusatzfelderWert x : ((Person) kontakt).getXKontaktpersonZusatzfelderWert()) {
				x.addEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);

		// The match is on the exact class, so subclasses of these two types are not taken. The new
		// value is then passed through attributeChanged with a placeholder attribute name, so the
		// same contact check fires the structure change.
		if (Arrays.asList(new Class[] { XKontaktcompanyZusatzfelderWert.class, XKontaktpersonZusatzfelderWert.class }).contains(theObject.getClass())) {
			theObject.addEMPSObjectListener(this);
			attributeChanged(theObject, "dummy", null);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// The base handling runs first. The Zusatzfelder check below only fires an event and never
		// edits the child list.
		super.attributeChanged(theObject, attribute, obj);

		KontaktInterface changedKontakt = null;

		if (theObject instanceof XKontaktcompanyZusatzfelderWert) {
			XKontaktcompanyZusatzfelderWert x = (XKontaktcompanyZusatzfelderWert) theObject;
			changedKontakt = x.getKontaktCompany();
		} else if (theObject instanceof XKontaktpersonZusatzfelderWert) {
			XKontaktpersonZusatzfelderWert x = (XKontaktpersonZusatzfelderWert) theObject;
			changedKontakt = x.getKontaktPerson();
		}

		if (changedKontakt != null && isFirstDigitEqual(changedKontakt)) {
			fireTreeStructureChanged();
		}
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets, returned as an empty fixed-size list.
		return Arrays.asList(new PersistentEMPSObject[] {});
	}
}
