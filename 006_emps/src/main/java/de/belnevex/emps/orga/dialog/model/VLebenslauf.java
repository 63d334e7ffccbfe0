/*
 * Collects the from and to dates, the period text and the free texts of one CV entry of a person,
 * so a dialog can edit them before they are saved. Built from an existing Lebenslauf, it copies
 * that entry's dates and period text; built from a Person alone, it has no entry yet. Free texts
 * are made through createFreierText and kept per type, and their change events are passed on
 * through changed() to this object's own listeners, alongside its own field changes.
 * createLebenslauf then makes the entry on the person, while editLebenslauf writes the values into
 * the existing entry and its texts.
 */
package de.belnevex.emps.orga.dialog.model;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Lebenslauf;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VLebenslauf implements ITextMultilanguage, IVirtualObjectChangeListener {

	private Lebenslauf lebenslauf;
	private final Person person;
	private DateUtil dateVon;
	private DateUtil dateBis;
	private String vonBisText;

	/**
	 * Texts grouped by type. A type's list appears only after the first createFreierText call for
	 * that type.
	 */
	private final Map<FreieTexte.FreieTexteTyp, List<VFreierText>> freieTexte = new HashMap<FreieTexte.FreieTexteTyp, List<VFreierText>>();
	private final List<IVirtualObjectChangeListener> listener = new LinkedList<IVirtualObjectChangeListener>();

	public VLebenslauf(Lebenslauf lebenslauf) {
		// Delegates to the Person constructor first, so the final person field is set, then
		// overwrites the empty state with the entry's values.
		this(lebenslauf.getPerson());
		this.lebenslauf = lebenslauf;
		this.dateVon = lebenslauf.getVon();
		this.dateBis = lebenslauf.getBis();
		this.vonBisText = lebenslauf.getVonBisText();
	}

	public VLebenslauf(Person person) {
		this.person = person;
		// Without an entry, createLebenslauf is the only way to get one; the period text also
		// starts as null.
		lebenslauf = null;
		dateVon = null;
		dateBis = null;
	}

	public void setVon(DateUtil dateVon) {
		this.dateVon = dateVon;
		fireListener(VirtualObjectFeld.VLEBENSLAUF_VON);
	}

	public void setBis(DateUtil dateBis) {
		this.dateBis = dateBis;
		fireListener(VirtualObjectFeld.VLEBENSLAUF_BIS);
	}

	public DateUtil getVon() {
		return dateVon;
	}

	public DateUtil getBis() {
		return dateBis;
	}

	public void setVonBisText(String vonBisText) {
		this.vonBisText = vonBisText;
		fireListener(VirtualObjectFeld.VLEBENSLAUF_VONBISTEXT);
	}

	public String getVonBisText() {
		return vonBisText;
	}

	public Lebenslauf getLebenslauf() {
		return lebenslauf;
	}

	public boolean createLebenslauf(FreieTexte.FreieTexteTyp freieTexteTyp, Integer sortierCriteria) {
		// Returns false when an entry already exists, so a second call never makes another entry.
		if (lebenslauf == null) {
			// The entry is created with the given type and sort value, and its dates and period
			// text are set before any texts are added.
			lebenslauf = person.createAndGetLebenlauf(freieTexteTyp, sortierCriteria);
			lebenslauf.setBis(dateBis);
			lebenslauf.setVon(dateVon);
			lebenslauf.setVonBisText(vonBisText);
			for (List<VFreierText> freieTexteValues: freieTexte.values()) {
				for (VFreierText vFreierText: freieTexteValues) {
					// Texts that wrap an existing text return false here and are skipped; each of
					// the others becomes a new text on the entry.
					vFreierText.create(lebenslauf);
				}
			}
			return true;
		}

		return false;
	}

	public boolean editLebenslauf() {
		// Only texts that wrap a stored text are written here. Texts made without one are not
		// created by this path.
		if (lebenslauf != null) {
			lebenslauf.setBis(dateBis);
			lebenslauf.setVon(dateVon);
			lebenslauf.setVonBisText(vonBisText);
			for (List<VFreierText> freieTexteValues: freieTexte.values()) {
				for (VFreierText vFreierText: freieTexteValues) {
					vFreierText.edit();
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void removeEMPSObjectListener(EMPSObjectListener emspObjectListener) {
	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener emspObjectListener) {
		return false;
	}

	@Override
	public boolean isAvailableFor(ClientConnection clientConnection) {
		return true;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public long getId() {
		return 0;
	}

	@Override
	public List<IFreieTexte> getFreieTexte(FreieTexte.FreieTexteTyp zugehoerigkeit) {
		// The wildcard cast turns the list of VFreierText into a list of IFreieTexte without
		// copying it. The result is the held list itself, or null if no text of that type was
		// made.
		return (List<IFreieTexte>) (List<?>) freieTexte.get(zugehoerigkeit);
	}

	@Override
	public List<IFreieTexte> getFreieTexte() {
		// Unlike the typed overload, this returns the person's texts, not the texts held here.
		return person.getFreieTexte();
	}

	@Override
	public IFreieTexte createFreierText(ISprachen sprache, FreieTexte.FreieTexteTyp zugehoerigkeit) {
		// The list is fetched or started, then put back, so a newly started list gets stored in
		// the map.
		List<VFreierText> list = freieTexte.get(zugehoerigkeit);
		if (list == null) {
			list = new LinkedList<VFreierText>();
		}
		VFreierText freierText = new VFreierText(sprache, zugehoerigkeit, null);
		freierText.addListener(this);
		list.add(freierText);
		freieTexte.put(zugehoerigkeit, list);
		return freierText;
	}

	@Override
	public IFreieTexte createFreierText(ISprachen sprache, FreieTexte.FreieTexteTyp zugehoerigkeit, IFreieTexte echterfreierText) {
		List<VFreierText> list = freieTexte.get(zugehoerigkeit);
		if (list == null) {
			list = new LinkedList<VFreierText>();
		}
		// Same as the two-argument form, but wraps echterfreierText, so edit() later writes into
		// that stored text.
		VFreierText freierText = new VFreierText(sprache, zugehoerigkeit, echterfreierText);
		freierText.addListener(this);
		list.add(freierText);
		freieTexte.put(zugehoerigkeit, list);
		return freierText;
	}

	public void addListener(IVirtualObjectChangeListener listener) {
		this.listener.add(listener);
	}

	public void removeListener(IVirtualObjectChangeListener listener) {
		this.listener.remove(listener);
	}

	private void fireListener(VirtualObjectFeld feld) {
		for (IVirtualObjectChangeListener element: listener) {
			element.changed(feld);
		}
	}

	@Override
	public void changed(VirtualObjectFeld feld) {
		// Passes a text's field change on, so a dialog that listens only to this object also sees
		// changes made to its texts.
		fireListener(feld);
	}
}
