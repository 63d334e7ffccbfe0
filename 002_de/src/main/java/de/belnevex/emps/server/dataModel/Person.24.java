package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateRange;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.HTMLStringList;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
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
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.A2ZRem;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort,
	IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable,
	IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {
	private static final Logger LOG = LoggerFactory.getLogger(Person.class);

	private static final SecureRandom PASSWORD_RANDOM = new SecureRandom();

	@Override
	public boolean isAktiv() {
		if (getHidden()) {
			return false;
		}

		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if (currentWorkcontract != null) {
			if (currentWorkcontract.getAbwesenheitsart() != null) {
				return false;
			}
			Team einsatzTeam = currentWorkcontract.getTeam();
			if (einsatzTeam != null) {
				if (einsatzTeam.getHidden()) {
					return false;
				}
			}
		}
		if (getFreigabeResuemee()) {
			boolean remAktiv = A2ZRem.isAktiv(this);
			if (remAktiv) {
				return true;
			}
		}
		if (currentWorkcontract == null) {
			if ((getLastWorkContract() != null) && getLastWorkContract().getSeparationdate() != null) {
				return false;
			}
		}

		return true;
	}

	public Duration getArbeitszeit(boolean brutto, DateUtil bereichStart, DateUtil bereichEnde) {
		if (bereichStart.after(bereichEnde)) {
			// Daten tauschen
			DateUtil tmp = bereichEnde;
			bereichEnde = bereichStart;
			bereichStart = tmp;
		}
		List<Tageszeitbuchung> tageszeitBuchungen = getTageszeitBuchungen(bereichStart, bereichEnde);

		Duration arbeitszeit = new Duration(0L);

		for (Tageszeitbuchung tageszeitbuchung : tageszeitBuchungen) {
			if (!brutto) {
				Duration sollZeit = tageszeitbuchung.getSollZeit();
				arbeitszeit = arbeitszeit.plus(sollZeit);
			}
			else {
				Duration sollZeitBrutto = tageszeitbuchung.getSollZeitBrutto();
				arbeitszeit = arbeitszeit.plus(sollZeitBrutto);
			}
		}
		return arbeitszeit;
	}

	public Duration getArbeitszeitInBereichen(boolean brutto, List<DateRange> bereiche) {
		Duration arbeitszeit = new Duration(0L);
		for (DateRange dateRange : bereiche) {
			DateUtil startDate = dateRange.getStartDate();
			DateUtil endDate = dateRange.getEndDate();
			Duration arbeitszeit2 = getArbeitszeit(brutto, startDate, endDate);
			arbeitszeit = arbeitszeit.plus(arbeitszeit2);
		}
		return arbeitszeit;
	}

	public Set<Workcontract> getWorkcontracts(List<DateRange> zeitbereiche) {

		Set<Workcontract> retList = new HashSet<Workcontract>();
		if (zeitbereiche == null) {
			return retList;
		}
		for (DateRange dateRange : zeitbereiche) {
			DateUtil startDate = dateRange.getStartDate();
			DateUtil endDate = dateRange.getEndDate();
			List<? extends Workcontract> workContract = getWorkContract(startDate, endDate);
			retList.addAll(workContract);
		}
		return retList;
	}

	public List<Stundenbuchung> getStundenbuchungen(List<DateRange> tageszeitbuchungenInBereichen,
			boolean apc, boolean vap) {
		List<Stundenbuchung> ret = new LinkedList<Stundenbuchung>();
		for (DateRange dateRange : tageszeitbuchungenInBereichen) {
			DateUtil startDate = dateRange.getStartDate();
			DateUtil endDate = dateRange.getEndDate();
			List<Stundenbuchung> tmp = getStundenbuchungen(startDate, endDate, apc, vap);
			ret.addAll(tmp);
		}
		return ret;
	}

	public boolean isManuellerBucher(List<DateRange> tageszeitbuchungenInBereichen) {
		Set<Workcontract> workcontracts = getWorkcontracts(tageszeitbuchungenInBereichen);

		for (Workcontract workcontract : workcontracts) {
			Boolean manuellBuchenStunden = workcontract.getManuellBuchenStunden();
			if (manuellBuchenStunden == true) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Liefert die Namen der manuellen Buchungen aller Tage, an denen deren
	 * Summe von den Sollstunden abweicht.
	 */
	public HTMLStringList getManuelleBuchungenUngleichSollzeit(List<DateRange> zeitbereich) {
		HTMLStringList ret = new HTMLStringList();
		for (DateRange dateRange : zeitbereich) {
			DateUtil startDate = dateRange.getStartDate();
			DateUtil endDate = dateRange.getEndDate();
			for (DateUtil datum = startDate; !datum.after(endDate); datum = datum.addDay(1)) {

				List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(datum);
				Duration dauer = new Duration(0L);

				for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
					dauer = dauer.plus(manuelleBuchung.getArbeitszeit());
				}
				Duration sollStunden = getSollStunden(datum, true);

				if ((sollStunden.minus(dauer)).getMinutenAbsolut() != 0) {
					for (ManuelleBuchung buchung : manuelleBuchungen) {
						ret.add(buchung.getName());
					}
				}
			}
		}

		return ret;
	}

	public List<TimeBooking> getTimeBookings(List<DateRange> zeitbereich) {
		List<TimeBooking> ret = new LinkedList<>();
		for (DateRange dateRange : zeitbereich) {
			DateUtil startDate = dateRange.getStartDate();
			DateUtil endDate = dateRange.getEndDate();
			List<TimeBooking> timeBoookings = getTimeBoookings(startDate, endDate);
			ret.addAll(timeBoookings);
		}
		return ret;
	}

	public List<ManuelleBuchung> getManuelleBuchungen(List<DateRange> tageszeitbuchungenInBereichen) {
		List<ManuelleBuchung> ret = new LinkedList<>();
		for (DateRange dateRange : tageszeitbuchungenInBereichen) {
			DateUtil startDate = dateRange.getStartDate();
			DateUtil endDate = dateRange.getEndDate();
			ret.addAll(getManuelleBuchungen(startDate, endDate));
		}
		return ret;
	}

	public Duration getSollStundenDuration(List<DateRange> zeitbereiche) {
		Duration ret = new Duration(0L);
		for (DateRange dateRange : zeitbereiche) {
			DateUtil startDate = dateRange.getStartDate();
			DateUtil endDate = dateRange.getEndDate();
			Duration sollStundenDuration = getSollStundenDuration(startDate, endDate);
			ret = ret.plus(sollStundenDuration);
		}
		return ret;
	}

	public List<Urlaub> createUrlaub(final List<DateRange> zeitbereiche, final boolean isGleitzeit, final Person vertretung,
			final String bemerkung, final IUrlaub.Zustand zustand, final Person loginPerson, Double anteil, boolean withWorkflow) {
		if (!isServer()) {
			return (List<Urlaub>) executeOnServer(zeitbereiche, isGleitzeit, vertretung, bemerkung, zustand, loginPerson, anteil, withWorkflow);
		}
		else {
			LinkedList<Urlaub> ret = new LinkedList<Urlaub>();

			AbwesenheitsartAnTag zustandGleitzeit = getDataServer().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
			AbwesenheitsartAnTag zustandUrlaub = getDataServer().getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.URLAUB);

			for (DateRange bereich : zeitbereiche) {
				DateUtil startDate = bereich.getStartDate();
				DateUtil endDate = bereich.getEndDate();

				// Nur das Datum verwenden, ohne Zeit
				startDate = startDate.getOnlyDate();
				endDate = endDate.getOnlyDate();

				AbwesenheitsartAnTag abwesenheitantag;
				if (isGleitzeit) {
					abwesenheitantag = zustandGleitzeit;
				}
				else {
					abwesenheitantag = zustandUrlaub;
				}

				Urlaub urlaub = createAndGetUrlaub(startDate, endDate, vertretung, bemerkung, zustand, abwesenheitantag, loginPerson);
				urlaub.setBemerkungPrivat(bemerkung);
				ret.add(urlaub);

				if (anteil != null && anteil < 1.0) {
					urlaub.setFaktor(anteil != null ? anteil : 1.0);
				}
			}

			return ret;
		}
	}

	/**
	 * Liefert den Anzeigetext fuer ein Passwort, oder <code>null</code>,
	 * falls kein Passwort hinterlegt ist
	 */
	public static CharSequence getPasswordDisplayString(String pw) {
		if ((pw != null) && !pw.isEmpty()) {
			return new TranslatableString("<html><i>&lt;versteckt&gt;</i></html>");
		}
		else {
			return null;
		}
	}

	public List<XPortfolioPerson> getXPortfolioPersons() {
		return getLazyList(XPortfolioPerson.class, getDependants(XPortfolioPerson.class));
	}

	public XPersonOberflaechenelement createXPersonOberflaechenelement(Oberflaechenelement oberflaechenelement, int pos, boolean isVisible) {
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
		clientTreeNode.setName(getName());

		Workcontract workContract = this.getWorkContract(datum);
		if (workContract != null) {
			OrgastatusObjekt orgastatusObjekt = new OrgastatusObjekt();
			orgastatusObjekt.setId(workContract.getId());
			orgastatusObjekt.setAussendienst(workContract.getAussendienst());
			orgastatusObjekt.setBeschreibung(workContract.getBemerkung());
			orgastatusObjekt.setFlm(workContract.isFLM());
			orgastatusObjekt.setGueltigBis(workContract.getValidTo());
			orgastatusObjekt.setGueltigVon(workContract.getValidFrom());
			if (workContract.getCostcentre() != null) {
				orgastatusObjekt.setKostenstelle(workContract.getCostcentre().getNummer());
			}
			if (workContract.getActivity() != null) {
				orgastatusObjekt.setLeistungsart(workContract.getActivity().getName());
			}
			orgastatusObjekt.setName(workContract.getPerson_2().getName());
			orgastatusObjekt.setParent(workContract.getAngestelltTeam().getName());
			if (workContract.getSchichtplan() != null) {
				orgastatusObjekt.setSchichtplan(workContract.getSchichtplan().getName());
			}
			if (workContract.getLocation() != null) {
				orgastatusObjekt.setStandort(workContract.getLocation().getName());
			}
			// TODO: Was uebermitteln wir hier?
			orgastatusObjekt.setZeiterfassung(workContract.getZeiterfassungModus(true));

			clientTreeNode.getUserData().put(SimpleTreeNode.KEY.MISCELLANEOUS, orgastatusObjekt);
		}

		return clientTreeNode;
	}

	public Activity getActivity(DateUtil date) {
		Workcontract workcontract = this.getWorkcontractVerleih(date);

		if (workcontract == null) {
			workcontract = getWorkContract(date);
		}

		if (workcontract != null) {
			return workcontract.getActivity();
		}
		else {
			return null;
		}
	}

	@Override
	public List<XPersonPersonBlacklisted> getXPersonPersonBlacklistedList() {
		return getLazyList(XPersonPersonBlacklisted.class, getDependants(XPersonPersonBlacklisted.class, "person_id"));
	}

	@Override
	public void createXPersonPersonBlacklistedList(Person person) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("person_blacklisted_id", person);
		createObject(XPersonPersonBlacklisted.class, map);
	}

	public void setRemPersonStatus(RemPersonStatus remPersonStatus) {
		if (remPersonStatus == null) {
			setRemPersonStatus((String) null);
		}
		else {
			setRemPersonStatus(remPersonStatus.name());
		}
	}

	public RemPersonStatus getRemPersonStatusEnum() {
		String string = super.getRemPersonStatus();
		if (string == null) {
			return null;
		}
		else {
			return RemPersonStatus.valueOf(string);
		}
	}

	/**
	 * Erstellt ein Passwort mit zehn Stellen, das sowohl Ziffern, Buchstaben als auch Sonderzeichen enthaelt.
	 *
	 * @return das generierte Passwort
	 */
	public String createPassword() {
		String passwort = "";
		String digits = "0123456789";
		String lowerLetter = "abcdefghijkmnopqrstuvwxyz";
		String special = "!#$%&-:;<=>@";
		String upperLetter = "ABCDEFGHJKLMNOPQRSTUVWXYZ";

		for (int i = 0; i < 10; i++) {

			if (i == 1 || i == 3 || i == 7) {
				int beginIndex = (int) (PASSWORD_RANDOM.nextDouble() * (digits.length() - 1) + 1);
				int endIndex = beginIndex + 1;
				passwort += digits.substring(beginIndex, endIndex);
			}
			else if (i == 2 || i == 6 || i == 9) {
				int beginIndex = (int) (PASSWORD_RANDOM.nextDouble() * (lowerLetter.length() - 1) + 1);
				int endIndex = beginIndex + 1;
				passwort += lowerLetter.substring(beginIndex, endIndex);
			}
			else if (i == 4 || i == 8) {
				int beginIndex = (int) (PASSWORD_RANDOM.nextDouble() * (special.length() - 1) + 1);
				int endIndex = beginIndex + 1;
				passwort += special.substring(beginIndex, endIndex);
			}
			else {
				int beginIndex = (int) (PASSWORD_RANDOM.nextDouble() * (upperLetter.length() - 1) + 1);
				int endIndex = beginIndex + 1;
				passwort += upperLetter.substring(beginIndex, endIndex);
			}
		}

		return passwort;
	}

	/**
	 * Setzt ein neues Passwort fuer die Person und generiert eine Meldung
	 * mit dem neuen Passwort. Ohne E-Mail-Adresse passiert nichts.
	 *
	 * @param isSingus
	 */
	public void passwortVergessen(boolean isSingus) {
		if (getEmail() == null) {
			return;
		}
		if (!isServer()) {
			executeOnServer(isSingus);
		}
		else {
			String neuesPasswort = createPassword();
			try {
				if (isSingus) {
					setPassword(neuesPasswort);
				}
				else {
					setPassword((String) null);
				}

				setDefaultPassword(neuesPasswort);
				setFailedLoginCount(0L);
				setFailedLoginDate(null);

				try {
					MessageDigest messageDigest = MessageDigest.getInstance("md5");
					byte[] passwordDigest = messageDigest.digest(neuesPasswort.getBytes(StandardCharsets.UTF_8));
					createPasswordHistory(passwordDigest);
				} catch (NoSuchAlgorithmException e) {
					LOG.error("Caught Exception", e);
				}
			} catch (PasswordInsecureException e) {
				LOG.error("Caught Exception", e);
				return;
			}

			if (isSingus) {
				MdmActionSingusPasswortVergessenAntwort passwortVergessenAntwort = new MdmActionSingusPasswortVergessenAntwort(getDataServer());
				passwortVergessenAntwort.addMeldungsobjekte(0, this);
				passwortVergessenAntwort.addMeldungsobjekte(1, neuesPasswort);
				passwortVergessenAntwort.generateMeldung();
			}
			else {
				MdmActionAdmileoPasswortVergessenAntwort passwortVergessenAntwort = new MdmActionAdmileoPasswortVergessenAntwort(getDataServer());
				passwortVergessenAntwort.addMeldungsobjekte(0, this);
				passwortVergessenAntwort.addMeldungsobjekte(1, neuesPasswort);
				passwortVergessenAntwort.generateMeldung();
			}
		}
	}

	public void ZeitkontodatenLoeschen(DateUtil von, DateUtil bis, boolean loescheZeitbuchungen, boolean loescheManuelleBuchungen, boolean loescheFehler) {
		if (!isServer()) {
			executeOnServer(von, bis, loescheZeitbuchungen, loescheManuelleBuchungen, loescheFehler);
		}
		if (loescheZeitbuchungen) {
			List<TimeBooking> timeBookings = getTimeBookings(von, bis, true, true);
			for (TimeBooking timeBooking : timeBookings) {
				timeBooking.removeFromSystem();
			}
		}
		if (loescheManuelleBuchungen) {
			List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(von, bis);
			for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
				manuelleBuchung.removeFromSystem();
			}
			List<IXBalanceDayStundenkonto> xBalanceDayStundenkonto = getXBalanceDayStundenkonto(von, bis);
			for (IXBalanceDayStundenkonto ixBalanceDayStundenkonto : xBalanceDayStundenkonto) {
				if(ixBalanceDayStundenkonto instanceof XBalanceDayStundenkonto) {
					XBalanceDayStundenkonto balanceDayStundenkonto = (XBalanceDayStundenkonto) ixBalanceDayStundenkonto;
					balanceDayStundenkonto.removeFromSystem();
				}
			}

		}
		if (loescheFehler) {
			List<BalanceDay> balanceDays = getBalanceDay(von, bis);
			for (BalanceDay balanceDay : balanceDays) {
				balanceDay.setFehler(null);
			}
		}
	}

	public boolean isVersteckt() {
		if (getHidden()) {
			return true;
		}
		else {
			Workcontract currentWorkcontract = getCurrentWorkcontract();
			if (currentWorkcontract != null && !currentWorkcontract.isFLM()) {
				Team angestelltTeam = currentWorkcontract.getAngestelltTeam();
				if (angestelltTeam != null && angestelltTeam.getHidden()) {
					return true;
				}
			}
			return false;
		}
	}

	@Override
	public boolean isValidAtDate(DateUtil datum) {

		if (this.getWorkContract(datum) != null) {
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
		return this.hasPersonenrolle(fr);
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

}
