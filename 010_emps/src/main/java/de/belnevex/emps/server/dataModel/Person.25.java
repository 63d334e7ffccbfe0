package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateRange;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.HTMLStringList;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.bde.PersonenZeit;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionAdmileoPasswortVergessenAntwort;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionSingusPasswortVergessenAntwort;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.OrgastatusObjekt;
import de.belnevex.emps.server.dataModel.models.tree.ClientTree.ClientTreeNode;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;

import java.awt.Color;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Person extends PersonBean implements
		OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar,
		KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract,
		IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache,
		IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {
	private static final Logger log = LoggerFactory.getLogger(Person.class);

	public enum RemPersonStatus {
		VERFUEGBAR_AB(new TranslatableString("Verfügbar ab"), Colors.YELLOW),
		AB_SOFORT_VERFUEGBAR(new TranslatableString("Ab sofort verfügbar"), Colors.GREEN),
		ARCHIV(new TranslatableString("Archiv"), Colors.YELLOW),
		BLACKLISTED(new TranslatableString("Blacklisted"), Colors.RED),
		VERSTORBEN(new TranslatableString("Verstorben"), Colors.RED);

		private final TranslatableString translatableString;
		private final Color farbe;

		RemPersonStatus(final TranslatableString translatableString, final Color farbe) {
			this.translatableString=translatableString;
			this.farbe=farbe;
		}

		public TranslatableString getTranslatableString() {
			return translatableString;
		}

		public Color getFarbe() {
			return farbe;
		}
	}

	public Duration getArbeitszeitInBereichen(final boolean brutto, final List<DateRange> bereiche) {
		Duration arbeitszeit = new Duration(0);
		for (DateRange dateRange : bereiche) {
			final DateUtil startDate = dateRange.getStartDate();
			final DateUtil endDate = dateRange.getEndDate();
			final Duration arbeitszeit2 = getArbeitszeit(brutto, startDate, endDate);
			arbeitszeit = arbeitszeit.plus(arbeitszeit2);
		}
		return arbeitszeit;
	}

	public Set<Workcontract> getWorkcontracts(final List<DateRange> zeitbereiche) {
		final Set<Workcontract> retList = new HashSet<Workcontract>();
		if(zeitbereiche==null) {
			return retList;
		}
		for (DateRange zeitbereich : zeitbereiche) {
			final DateUtil startDate = zeitbereich.getStartDate();
			final DateUtil endDate = zeitbereich.getEndDate();
			List<Workcontract> workContract = getWorkContract(startDate, endDate);
			retList.addAll(workContract);
		}
		return retList;
	}

	public List<Stundenbuchung> getStundenbuchungen(List<DateRange> tageszeitbuchungenInBereichen, boolean apc, boolean vap) {
		final List<Stundenbuchung> ret = new LinkedList<Stundenbuchung>();
		for (DateRange zeitbereich : tageszeitbuchungenInBereichen) {
			final DateUtil startDate = zeitbereich.getStartDate();
			final DateUtil endDate = zeitbereich.getEndDate();
			final List<Stundenbuchung> tmp = getStundenbuchungen(startDate, endDate, apc, vap);
			ret.addAll(tmp);
		}
		return ret;
	}

	public boolean isManuellerBucher(List<DateRange> tageszeitbuchungenInBereichen) {
		Set<Workcontract> workcontracts = getWorkcontracts(tageszeitbuchungenInBereichen);
		for (final Workcontract workcontract : workcontracts) {
			final Boolean manuellBuchenStunden = workcontract.getManuellBuchenStunden();
			if(manuellBuchenStunden) {
				return true;
			}
		}
		return false;
	}
	/**
	 * für die jeweiligen {@link DateRange}s werden alle manuellen Buchungen durchgegangen
	 * falls die Summe der manuellen Buchungen zu einem Tag nicht mit der eingestellten Sollzeit übereinstimmt
	 * werden alle manuellen Buchungen aus diesen Tagen zurück gegeben
	 * @param zeitbereich
	 */
	public HTMLStringList getManuelleBuchungenUngleichSollzeit(final List<DateRange> zeitbereich) {
		HTMLStringList ret = new HTMLStringList();
		for (DateRange dateRange : zeitbereich) {
			final DateUtil startDate = dateRange.getStartDate();
			final DateUtil endDate = dateRange.getEndDate();
			for (DateUtil datum = startDate; !datum.after(endDate); datum=datum.addDay(1)) {
				List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(datum);
				Duration dauer = new Duration(0);
				for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
					dauer = dauer.plus(manuelleBuchung.getArbeitszeit());
				}

				Duration sollStunden = getSollStunden(datum, true);
				if(sollStunden.minus(dauer).getMinutenAbsolut()!=0) {
					for (ManuelleBuchung buchung: manuelleBuchungen) {
						ret.add(buchung.getName());
					}
				}
			}
		}

		return ret;
	}

	public List<TimeBooking> getTimeBookings(final List<DateRange> zeitbereich) {
		final List<TimeBooking> ret = new LinkedList<TimeBooking>();
		for (DateRange dateRange : zeitbereich) {
			final DateUtil startDate = dateRange.getStartDate();
			final DateUtil endDate = dateRange.getEndDate();
			List<TimeBooking> timeBoookings = getTimeBoookings(startDate, endDate);
			ret.addAll(timeBoookings);
		}
		return ret;
	}

	public List<ManuelleBuchung> getManuelleBuchungen(final List<DateRange> tageszeitbuchungenInBereichen) {
		final List<ManuelleBuchung> ret = new LinkedList<ManuelleBuchung>();
		for (DateRange dateRange : tageszeitbuchungenInBereichen) {
			final DateUtil startDate = dateRange.getStartDate();
			final DateUtil endDate = dateRange.getEndDate();
			ret.addAll(getManuelleBuchungen(startDate, endDate));
		}
		return ret;
	}

	public Duration getSollStundenDuration(final List<DateRange> zeitbereiche) {
		Duration ret = new Duration(0);
		for (DateRange dateRange : zeitbereiche) {
			final DateUtil startDate = dateRange.getStartDate();
			final DateUtil endDate = dateRange.getEndDate();
			final Duration sollStundenDuration = getSollStundenDuration(startDate, endDate);
			ret = ret.plus(sollStundenDuration);
		}
		return ret;
	}

	public List<Urlaub> createUrlaub(final List<DateRange> zeitbereiche, boolean isGleitzeit , final Person vertretung, final String bemerkung, final IUrlaub.Zustand zustand, final Person loginPerson, final Double anteil, final boolean withWorkflow) {
		if (!isServer()){
			return (List<Urlaub>) executeOnServer(zeitbereiche,isGleitzeit,vertretung,bemerkung,zustand,loginPerson,anteil,withWorkflow);
		}
		LinkedList<Urlaub> ret = new LinkedList<Urlaub>();

		AbwesenheitsartAnTag zustandGleitzeit = getDataServer().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
		AbwesenheitsartAnTag zustandUrlaub = getDataServer().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.URLAUB);
		for (DateRange bereich : zeitbereiche) {
			DateUtil startDate = bereich.getStartDate();
			DateUtil endDate = bereich.getEndDate();

			startDate = startDate.getOnlyDate();
			endDate = endDate.getOnlyDate();

			final AbwesenheitsartAnTag abwesenheitantag;
			if (isGleitzeit) {
				abwesenheitantag = zustandGleitzeit;
			} else {
				abwesenheitantag = zustandUrlaub;
			}
			Urlaub urlaub = createAndGetUrlaub(startDate, endDate, vertretung, bemerkung, zustand, abwesenheitantag, loginPerson);
			urlaub.setBemerkungPrivat(bemerkung);
			ret.add(urlaub);

			if(anteil != null && anteil < 1.0) {
				urlaub.setFaktor(anteil != null ? anteil : 1.0);
			}
		}
		return ret;
	}

	public static CharSequence getPasswordDisplayString(String pw)
	{
	    if(pw != null && !pw.isEmpty())
		return new TranslatableString("<html><i>&lt;versteckt&gt;</i></html>");

	    else return null;
	}

	public List<XPortfolioPerson> getXPortfolioPersons(){
		return getLazyList(XPortfolioPerson.class, getDependants(XPortfolioPerson.class));
	}

	/**
	 * Erzeugt ein neues XPersonOberflaechenelement für das übergebene Oberflächenelement.
	 *
	 * @param oberflaechenelement
	 * @param pos
	 * @param isVisible
	 */
	public XPersonOberflaechenelement createXPersonOberflaechenelement(Oberflaechenelement oberflaechenelement, final int pos, final boolean isVisible) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("is_visible", isVisible);
		map.put("oberflaechenelement_id", oberflaechenelement.getId());
		map.put("person_id", getId());
		map.put("position", pos);

		long createObject = createObject(XPersonOberflaechenelement.class, map);
		return (XPersonOberflaechenelement) getObject(createObject);
	}

	ClientTreeNode getClientTreeNode(DateUtil datum) {
		ClientTreeNode clientTreeNode = new ClientTreeNode();
		clientTreeNode.setTreeNodeIconKey(getIconkey());
		clientTreeNode.setPersistentEMPSObjectId(getId());
		clientTreeNode.setName(this.getName());
		Workcontract workContract = getWorkContract(datum);
		if(workContract != null){
			OrgastatusObjekt orgastatusObjekt = new OrgastatusObjekt();
			orgastatusObjekt.setId(workContract.getId());
			orgastatusObjekt.setAussendienst(workContract.getAussendienst());
			orgastatusObjekt.setBeschreibung(workContract.getBemerkung());
			orgastatusObjekt.setFlm(workContract.isFLM());
			orgastatusObjekt.setGueltigBis(workContract.getValidTo());
			orgastatusObjekt.setGueltigVon(workContract.getValidFrom());
			if(workContract.getCostcentre() != null){
				orgastatusObjekt.setKostenstelle(workContract.getCostcentre().getNummer());
			}
			if(workContract.getActivity() != null){
				orgastatusObjekt.setLeistungsart(workContract.getActivity().getName());
			}
			orgastatusObjekt.setName(workContract.getPerson_2().getName());
			orgastatusObjekt.setParent(workContract.getAngestelltTeam().getName());
			if(workContract.getSchichtplan() != null){
				orgastatusObjekt.setSchichtplan(workContract.getSchichtplan().getName());
			}
			if(workContract.getLocation() != null){
				orgastatusObjekt.setStandort(workContract.getLocation().getName());
			}
			orgastatusObjekt.setZeiterfassung(workContract.getZeiterfassungModus(true));

			clientTreeNode.getUserData().put(SimpleTreeNode.KEY.MISCELLANEOUS, orgastatusObjekt);
		}
		return clientTreeNode;
	}

	public Activity getActivity(DateUtil date) {
		Workcontract workcontract = getWorkcontractVerleih(date);
		if(workcontract == null){
			workcontract = getWorkContract(date);
		}
		if(workcontract != null){
			return workcontract.getActivity();
		}
		return null;
	}

	@Override
	public List<XPersonPersonBlacklisted> getXPersonPersonBlacklistedList() {
		return getLazyList(XPersonPersonBlacklisted.class,
				getDependants(XPersonPersonBlacklisted.class, "person_id"));
	}

	@Override
	public void createXPersonPersonBlacklistedList(Person person) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this.getId());
		map.put("person_blacklisted_id", person);
		createObject(XPersonPersonBlacklisted.class, map);
	}

	public void setRemPersonStatus(RemPersonStatus remPersonStatus) {
		if(remPersonStatus == null) {
			setRemPersonStatus((String)null);
		} else {
			setRemPersonStatus(remPersonStatus.name());
		}
	}

	public RemPersonStatus getRemPersonStatusEnum() {
		String string = super.getRemPersonStatus();
		if(string == null) {
			return null;
		} else {
			return RemPersonStatus.valueOf(string);
		}
	}

	public String createPassword()
	{
		String passwort = "";
		String digits = "0123456789";
		String lowerLetter = "abcdefghijkmnopqrstuvwxyz";
		String special = "!#$%&-:;<=>@";
		String upperLetter = "ABCDEFGHJKLMNOPQRSTUVWXYZ";
		SecureRandom secureRandom = new SecureRandom();
		int laenge = 10;
		int random;
		// Die Zeichenklasse hängt von der Position ab; der Index liegt jeweils zwischen 1 und Länge-1
		for (int i = 0; i < laenge; i++) {
			if (i == 1 || i == 3 || i == 7) {
				random = secureRandom.nextInt(digits.length() - 1) + 1;
				passwort += digits.substring(random, random + 1);
			} else if (i == 2 || i == 6 || i == 9) {
				random = secureRandom.nextInt(lowerLetter.length() - 1) + 1;
				passwort += lowerLetter.substring(random, random + 1);
			} else if (i == 4 || i == 8) {
				random = secureRandom.nextInt(special.length() - 1) + 1;
				passwort += special.substring(random, random + 1);
			} else {
				random = secureRandom.nextInt(upperLetter.length() - 1) + 1;
				passwort += upperLetter.substring(random, random + 1);
			}
		}
		return passwort;
	}

	/**
	 * Diese Methode setzt ein neues Passwort für die Person und erzeugt eine Meldung mit dem neuen Passwort
	 * an die Person. Ohne Email-Adresse geschieht nichts.
	 *
	 * @param isSingus
	 */
	public void passwortVergessen(boolean isSingus){

		if(getEmail()==null){
			return;
		}

		if (!isServer()){
			executeOnServer(isSingus);
			return;
		}
		String neuesPasswort = createPassword();

		try {
			if(isSingus){
				setPassword(neuesPasswort);
			} else{
				setPassword((String)null);
			}
			setDefaultPassword(neuesPasswort);

			try {

				final MessageDigest messageDigest = MessageDigest.getInstance("md5");

				/*
				 * Das neue Passwort sofort in die Passwort History schreiben.
				 */
				final byte[] digest = messageDigest.digest(neuesPasswort.getBytes("UTF-8"));
				createPasswordHistory(digest);
			} catch (final NoSuchAlgorithmException e) {
				log.error("Caught Exception", e);
			} catch (final UnsupportedEncodingException e) {
				log.error("Caught Exception", e);
			}


		} catch (PasswordInsecureException e) {
			log.error("Caught Exception", e);
			return;
		}
		if(isSingus){
			MdmActionSingusPasswortVergessenAntwort passwortVergessenAntwort = new MdmActionSingusPasswortVergessenAntwort(getDataServer());
			passwortVergessenAntwort.addMeldungsobjekte(0, this);
			passwortVergessenAntwort.addMeldungsobjekte(1, neuesPasswort);
			passwortVergessenAntwort.generateMeldung();
		} else{
			MdmActionAdmileoPasswortVergessenAntwort passwortVergessenAntwort = new MdmActionAdmileoPasswortVergessenAntwort(getDataServer());
			passwortVergessenAntwort.addMeldungsobjekte(0, this);
			passwortVergessenAntwort.addMeldungsobjekte(1, neuesPasswort);
			passwortVergessenAntwort.generateMeldung();
		}
	}

	/**
	 * Diese Methode löscht die Zeiterfassungsdaten einer Person im gegebenen Zeitraum. Je nach Auswahl werden
	 * {@link TimeBooking}s, {@link ManuelleBuchung}en samt {@link XBalanceDayStundenkonto} Objekten gelöscht
	 * und die Fehler der {@link BalanceDay}s zurückgesetzt.
	 *
	 * @param von
	 * @param bis
	 * @param loescheZeitbuchungen
	 * @param loescheManuelleBuchungen
	 * @param loescheFehler
	 */
	public void ZeitkontodatenLoeschen(DateUtil von, DateUtil bis, boolean loescheZeitbuchungen,	boolean loescheManuelleBuchungen, boolean loescheFehler) {
		if(!this.isServer()) {
			this.executeOnServer(von, bis, loescheZeitbuchungen, loescheManuelleBuchungen, loescheFehler);
			return;
		}
		/*
		 * 1. Zeitbuchungen löschen
		 * 2. Manuelle Buchungen und Stundenkonto-Einträge löschen
		 * 3. Fehler der BalanceDays zurücksetzen
		 */
		if (loescheZeitbuchungen) {
			List<TimeBooking> timeBookings = getTimeBookings(von, bis, true, true);
			for (TimeBooking timeBooking: timeBookings) {
				timeBooking.removeFromSystem();
			}
		}


		if ( loescheManuelleBuchungen){
			List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(von, bis);
			for (ManuelleBuchung manuelleBuchung: manuelleBuchungen) {
				manuelleBuchung.removeFromSystem();
			}

			List<IXBalanceDayStundenkonto> xBalanceDayStundenkonto = getXBalanceDayStundenkonto(von, bis);
			for (IXBalanceDayStundenkonto ixBalanceDayStundenkonto : xBalanceDayStundenkonto) {
				if(ixBalanceDayStundenkonto instanceof XBalanceDayStundenkonto){
					XBalanceDayStundenkonto balanceDayStundenkonto = (XBalanceDayStundenkonto)ixBalanceDayStundenkonto;
					balanceDayStundenkonto.removeFromSystem();
				}
			}
		}
		if ( loescheFehler){
			List<BalanceDay> balanceDays = getBalanceDay(von, bis);
			for (BalanceDay balanceDay : balanceDays) {
				balanceDay.setFehler(null);
			}
		}
	}

	public boolean isVersteckt() {
		if(this.getHidden()){
			return true;
		}
		Workcontract currentWorkcontract = this.getCurrentWorkcontract();
		if(currentWorkcontract != null && !currentWorkcontract.isFLM()){
			Team angestelltTeam = currentWorkcontract.getAngestelltTeam();
			if(angestelltTeam != null){
				return angestelltTeam.getHidden();
			}
		}

		return false;
	}

	@Override
	public boolean isValidAtDate(DateUtil datum) {
		if(getWorkContract(datum) != null){
			return true;
		}
		return false;
	}

	private Dependency getWiedervorlagenPersoenlichDependancies() {
		return getDependancy(Wiedervorlage.class, "person_id");
	}

	public List<Wiedervorlage> getWiedervorlagenPersoenlich() {
		return getLazyList(Wiedervorlage.class, getWiedervorlagenPersoenlichDependancies().getDependencies());
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	@Override
	public boolean hasRolle(Firmenrolle fr, Person person) {
		return hasPersonenrolle(fr);
	}

	@Override
	public Object createRolle(Firmenrolle fr, Person person) {
		addPersonenrolle(fr);
		return null;
	}

	@Override
	public List<Rollenzuweisung> getAllZuweisungen() {

		return new ArrayList<Rollenzuweisung>(getAllPersonenrollen());
	}

	@Override
	public List<SystemrollenTyp> getPossibleSystemrollenTyp() {
		return Arrays.asList(SystemrollenTyp.PERSONEN_ROLLE);
	}
	@Override
	public PersonenZeit getNewestErfassteZeit(long auftragId) {
		List<String> sort = new ArrayList<>();
		List<PersonenZeit> erfassungen = this.getAll(PersonenZeit.class, "person_id" + " = " + getId() + " AND " + "msm_werkzeug_projektelement_id" + " = " + auftragId, sort);

		if(erfassungen != null && !erfassungen.isEmpty()) {
			return erfassungen.get(0);
		}
		return null;
	}
}
