/*
 * Collects unsaved changes to one CV entry of a person: from and to dates, a free period text, and
 * virtual free texts grouped by type. It starts either from an existing Lebenslauf, whose dates
 * and text it copies, or from a Person alone. Free texts made through createFreierText get this
 * object as their listener, and changed() passes each of their field events on to this object's
 * own listeners. So one listener here hears about date edits and text edits alike.
 * createLebenslauf saves a new entry and then creates each pending text on it, while
 * editLebenslauf writes the values back and calls edit on each text.
 */
package de.belnevex.emps.orga.dialog.model;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Lebenslauf;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;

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
	 * Maps a text type to the virtual texts of that type; the list for a type is built on the
	 * first createFreierText call for it.
	 */
	private final Map<FreieTexte.FreieTexteTyp, List<VFreierText>> freieTexte = new HashMap<FreieTexte.FreieTexteTyp, List<VFreierText>>();

	private final List<IVirtualObjectChangeListener> listener = new LinkedList<IVirtualObjectChangeListener>();

	/**
	 * Chains to the Person constructor, which sets lebenslauf to null, so the entry must be
	 * assigned afterwards.
	 */
	public VLebenslauf(Lebenslauf lebenslauf) {
		this(lebenslauf.getPerson_2());
		this.lebenslauf = lebenslauf;

		dateVon = lebenslauf.getVon();
		dateBis = lebenslauf.getBis();
		vonBisText = lebenslauf.getVonBisText();

	}

	public VLebenslauf(Person person) {
		super();
		this.person = person;
		this.lebenslauf = null;

		this.dateVon = null;
		this.dateBis = null;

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
		return  dateBis;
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


	/**
	 * Works only while no entry exists. It keeps the new entry, so a second call returns false and
	 * editLebenslauf applies from then on. Texts that already wrap a persistent text are skipped,
	 * because their create returns false.
	 */
	public boolean createLebenslauf(FreieTexte.FreieTexteTyp freieTexteTyp, Integer sortierCriteria) {
		if(lebenslauf == null) {
			lebenslauf = person.createAndGetLebenlauf(freieTexteTyp, sortierCriteria);
			lebenslauf.setBis(dateBis);
			lebenslauf.setVon(dateVon);
			lebenslauf.setVonBisText(vonBisText);
			for (List<VFreierText> freieTexteValues : freieTexte.values()) {
				for (VFreierText vFreierText : freieTexteValues) {
					vFreierText.create(lebenslauf);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns false for an entry not yet created. Texts without a wrapped text are not saved here,
	 * because their edit returns false.
	 */
	public boolean editLebenslauf() {
		if(lebenslauf != null) {
			lebenslauf.setBis(dateBis);
			lebenslauf.setVon(dateVon);
			lebenslauf.setVonBisText(vonBisText);
			for (List<VFreierText> freieTexteValues : freieTexte.values()) {
				for (VFreierText vFreierText : freieTexteValues) {
					vFreierText.edit();
				}
			}
			return true;
		}
		return false;
	}


	/**
	 * The EMPS listener methods do nothing, and the id is 0 and the name null, because this object
	 * has no persistent identity.
	 */
	public void removeEMPSObjectListener(EMPSObjectListener listener) {
	}

	public boolean addEMPSObjectListener(EMPSObjectListener listener) {
		return false;
	}

	public boolean isAvailableFor(ThreadContext context) {
		return true;
	}

	public String getName() {
		return null;
	}

	public long getId() {
		return 0;
	}

	/**
	 * Returns null for a type with no created texts; otherwise it returns the internal list, so
	 * changes to it alter this object.
	 */
	public List<IFreieTexte> getFreieTexte(FreieTexte.FreieTexteTyp zugehoerigkeit) {
		return (List) freieTexte.get(zugehoerigkeit);
	}

	/**
	 * Reads the person's persistent free texts, not the virtual ones in the map.
	 */
	public List<IFreieTexte> getFreieTexte() {
		return person.getFreieTexte();
	}

	/**
	 * The new text wraps nothing, so it is saved only by createLebenslauf. The put is needed
	 * because the list may have just been created.
	 */
	public IFreieTexte createFreierText(ISprachen sprache, FreieTexte.FreieTexteTyp zugehoerigkeit) {
		List<VFreierText> list = freieTexte.get(zugehoerigkeit);
		if(list == null) {
			list = new LinkedList<VFreierText>();
		}
		VFreierText freierText = new VFreierText(sprache, zugehoerigkeit, null);
		freierText.addListener(this);
		list.add(freierText);
		freieTexte.put(zugehoerigkeit, list);
		return freierText;
	}

	/**
	 * The text wraps echterfreierText, so editLebenslauf writes its name and description into that
	 * text.
	 */
	public IFreieTexte createFreierText(ISprachen sprache, FreieTexte.FreieTexteTyp zugehoerigkeit, IFreieTexte echterfreierText) {
		List<VFreierText> list = freieTexte.get(zugehoerigkeit);
		if(list == null) {
			list = new LinkedList<VFreierText>();
		}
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

	private void fireListener(VirtualObjectFeld feld){
		for (IVirtualObjectChangeListener element : listener) {
			element.changed(feld);
		}
	}

	@Override
	public void changed(VirtualObjectFeld feld) {
		fireListener(feld);
	}

}
