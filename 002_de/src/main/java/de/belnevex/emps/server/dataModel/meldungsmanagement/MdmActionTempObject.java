/*
 * Holds the unsaved settings for one message action: its type, a subject and a body text per
 * language, To/CC/BCC address strings, recipient objects, resource teams and persons, and whom to
 * notify. It has no identity of its own: getId is fixed at -1, and getName and getFreieTexteTyp
 * both come from the action type. createEmpfaengerObject wraps the given objects in an anonymous
 * recipient, appends it to the shared recipient list and then tells each registered
 * MdmActionTempObjectListener about the change. The EMPS listener methods do nothing, so those
 * registered listeners are the only ones that hear about changes.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MdmActionTempObject implements IAbstractPersistentEMPSObject, IEmpfaengerObjectContainer {

	/**
	 * Event key passed to objectChanged on every registered listener each time
	 * createEmpfaengerObject appends a recipient.
	 */
	public static final String EMPFAENGER_HINZUGEFUEGT = "EMPFAENGER_HINZUGEFUEGT";

	/**
	 * Must be set before getName or getFreieTexteTyp is called, because both dereference it
	 * directly.
	 */
	private MdmActionType mdmActionType;

	/**
	 * Subject and body text keyed by language; putBetreff and putMeldungstext write into whichever
	 * map the setters installed last, and replace any earlier text for the same language.
	 */
	private Map<ISprachen, String> betreffMap = new HashMap<ISprachen, String>();
	private Map<ISprachen, String> meldungstextMap = new HashMap<ISprachen, String>();

	/**
	 * KEINE veränderbare Variable
	 */
	private final boolean betroffenePersonInformieren = false;

	private String empfaenger;
	private String ccEmpfaenger;
	private String bccEmpfaenger;

	/**
	 * Final list handed out as is by both list getters, so changes made by a caller change this
	 * object's recipients.
	 */
	private final List<IEmpfaengerObject> empfaengerObjectList = new ArrayList<IEmpfaengerObject>();
	private Long longValue1;

	/**
	 * Kept free of duplicates by addMdmActionTempObjectListener, which checks contains (equals)
	 * before adding.
	 */
	private final List<MdmActionTempObjectListener> listenerList = new ArrayList<>();

	private List<Team> ressourcenInformationTeams = new ArrayList<>();
	private Map<Person, Boolean> ressourcenInformationPersonen = new HashMap<>();

	/**
	 * Both options start at NEIN until a setter changes them.
	 */
	private InformierenEnum betroffenePersonInformierenEnum = InformierenEnum.NEIN;
	private InformierenEnum ausloeserInformierenEnum = InformierenEnum.NEIN;
	private boolean wennKeinEmpfaengerDannSupportInformieren;


	public MdmActionType getMdmActionType() {
		return mdmActionType;
	}

	public void setMdmActionType(MdmActionType mdmActionType) {
		this.mdmActionType = mdmActionType;
	}

	public FreieTexte.FreieTexteTyp getFreieTexteTyp() {
		return getMdmActionType().getFreieTexteTyp();
	}

	public Map<ISprachen, String> getBetreffMap() {
		return betreffMap;
	}

	public void setBetreffMap(Map<ISprachen, String> betreffMap) {
		this.betreffMap = betreffMap;
	}

	public void putBetreff(Sprachen sprache, String betreff) {
		getBetreffMap().put(sprache, betreff);
	}

	public Map<ISprachen, String> getMeldungstextMap() {
		return meldungstextMap;
	}

	public void setMeldungstextMap(Map<ISprachen, String> meldungstextMap) {
		this.meldungstextMap = meldungstextMap;
	}

	public void putMeldungstext(Sprachen sprache, String meldungstext) {
		getMeldungstextMap().put(sprache, meldungstext);
	}

	public String getEmpfaenger() {
		return empfaenger;
	}

	public void setEmpfaenger(String empfaenger) {
		this.empfaenger = empfaenger;
	}

	public String getCcEmpfaenger() {
		return ccEmpfaenger;
	}

	public void setCcEmpfaenger(String ccEmpfaenger) {
		this.ccEmpfaenger = ccEmpfaenger;
	}

	public String getBccEmpfaenger() {
		return bccEmpfaenger;
	}

	public void setBccEmpfaenger(String bccEmpfaenger) {
		this.bccEmpfaenger = bccEmpfaenger;
	}

	public void setRessourcenInformationTeams(List<Team> ressourcenInformationTeams) {
		this.ressourcenInformationTeams = ressourcenInformationTeams;
	}

	public InformierenEnum getBetroffenePersonInformierenEnum() {
		return betroffenePersonInformierenEnum;
	}

	public void setBetroffenePersonInformierenEnum(InformierenEnum betroffenePersonInformierenEnum) {
		this.betroffenePersonInformierenEnum = betroffenePersonInformierenEnum;
	}

	public InformierenEnum getAusloeserInformierenEnum() {
		return ausloeserInformierenEnum;
	}

	public void setAusloeserInformierenEnum(InformierenEnum ausloeserInformierenEnum) {
		this.ausloeserInformierenEnum = ausloeserInformierenEnum;
	}
	

	public boolean getWennKeinEmpfaengerDannSupportInformieren() {
		return wennKeinEmpfaengerDannSupportInformieren;
	}

	public void setWennKeinEmpfaengerDannSupportInformieren(boolean wennKeinEmpfaengerDannSupportInformieren) {
		this.wennKeinEmpfaengerDannSupportInformieren = wennKeinEmpfaengerDannSupportInformieren;
	}

	public Long getLongValue1() {
		return longValue1;
	}

	public void setLongValue1(Long longValue1) {
		this.longValue1 = longValue1;
	}

    @Override
	public String getName() {
		return getMdmActionType().getName();
	}

	/**
	 * Every instance returns -1, so ids cannot tell two of these objects apart.
	 */
	@Override
	public long getId() {
		return -1;
	}



	/**
	 * The recipient keeps the two given objects and casts them to PersistentAdmileoObject only
	 * when its getters run, so an argument of another type fails with ClassCastException at that
	 * point, not here. It is appended to the list, the listeners are notified in registration
	 * order, and the same instance is returned.
	 */
	@Override
	public IEmpfaengerObject createEmpfaengerObject(final IAbstractPersistentEMPSObject empfaenger, final IAbstractPersistentEMPSObject empfaengerAlternativ, InformierenEnum informierenEnum1) {
		IEmpfaengerObject zugriffsrechtObject = new IEmpfaengerObject() {

			// Starts as the passed value; setInformierenEnum can later change it for this one
			// recipient.
			private InformierenEnum informierenEnum = informierenEnum1;


			@Override
			public long getId() {
				return -1;
			}

			@Override
			public String getName() {
				return null;
			}

			@Override
			public void removeEMPSObjectListener(EMPSObjectListener l) {
			}

			// The wrapper reports itself unavailable for every context and takes no EMPS
			// listeners.
			@Override
			public boolean isAvailableFor(ThreadContext context) {
				return false;
			}

			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener l) {
				return false;
			}

			@Override
			public PersistentAdmileoObject getEmpfaenger() {
				return (PersistentAdmileoObject) empfaenger;
			}

			@Override
			public PersistentAdmileoObject getEmpfaengerAlternativ() {
				return (PersistentAdmileoObject) empfaengerAlternativ;
			}

			// Empty string when there is no main recipient; the alternative recipient is never
			// shown.
			@Override
			public String toString() {
				String string = "";
				if (getEmpfaenger() != null) {
					string = getEmpfaenger().toString();
				}
				return string;
			}

			@Override
			public InformierenEnum getInformierenEnum() {
				return informierenEnum;
			}

			@Override
			public void setInformierenEnum(InformierenEnum informierenEnum) {
				this.informierenEnum = informierenEnum;
			}
		};
		// Appended before notifying, so listeners already see the new recipient when they read the
		// list.
		getEmpfaengerObjectList().add(zugriffsrechtObject);
		for (MdmActionTempObjectListener mdmActionTempObjectListener : listenerList) {
			mdmActionTempObjectListener.objectChanged(EMPFAENGER_HINZUGEFUEGT);
		}
		return zugriffsrechtObject;
	}

	@Override
	public List<? extends IEmpfaengerObject> getAllEmpfaengerObjectOfType() {
		return getEmpfaengerObjectList();
	}

	public List<IEmpfaengerObject> getEmpfaengerObjectList() {
		return empfaengerObjectList;
	}

	/**
	 * EMPS listener support is a no-op: add reports false and remove ignores its argument.
	 */
	@Override
	public void removeEMPSObjectListener(EMPSObjectListener l) {
	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		return false;
	}

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		return false;
	}

	@Override
	public String toString() {
		return "MdmActionTempObject [mdmActionType=" + mdmActionType + ", betreffMap=" + betreffMap
				+ ", meldungstextMap=" + meldungstextMap + ", betroffenePersonInformieren="
				+ betroffenePersonInformieren + ", empfaenger=" + empfaenger + ", ccEmpfaenger=" + ccEmpfaenger
				+ ", bccEmpfaenger=" + bccEmpfaenger + ", empfaengerObjectList=" + empfaengerObjectList
				+ ", longValue1=" + longValue1 + ", listenerList=" + listenerList + ", ressourcenInformationTeams="
				+ ressourcenInformationTeams + ", betroffenePersonInformierenEnum="
				+ betroffenePersonInformierenEnum + ", ausloeserInformierenEnum=" + ausloeserInformierenEnum
				+ "]";
	}

	/**
	 * Registering the same listener twice keeps one entry, so it is notified only once per event.
	 */
	public void addMdmActionTempObjectListener(MdmActionTempObjectListener listener) {
		if (!listenerList.contains(listener)) {
			listenerList.add(listener);
		}
	}

	/**
	 * Removing a listener that is not registered leaves the list unchanged.
	 */
	public void removeMdmActionTempObjectListener(MdmActionTempObjectListener listener) {
		listenerList.remove(listener);
	}

	public List<Team> getRessourcenInformationTeams() {
		return ressourcenInformationTeams;
	}

	public Map<Person, Boolean> getRessourcenInformationPersonen() {
		return ressourcenInformationPersonen;
	}

	public void setRessourcenInformationPersonen(Map<Person, Boolean> ressourcenInformationPersonen) {
		this.ressourcenInformationPersonen = ressourcenInformationPersonen;
	}

}
