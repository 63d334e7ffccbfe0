package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.aam.XTeamXLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SPlankostenDaten;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenPSETreeNode;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.SKostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.SetProjektElementStatusIssue;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder,
		KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

	/** Status vor der letzten Statusaenderung durch setStatusImpl(). */
	private ProjektElementStatus oldProjektElementStatus;

	/** Status nach der letzten Statusaenderung durch setStatusImpl(). */
	private ProjektElementStatus newProjektElementStatus;

	public Waehrung waehrung = null;

	public Double getMaximumPlankosten() {
		if (!isServer())
			return (Double) executeOnServer();

		Double maximum = null;

		// Plan cost maximums for ZUK project types stay null, meaning no limit. They also stay
		// null for elements that are not the root under top-leaf planning, or when neither
		// planning mode applies.
		if (Projekttyp.EXT_ZUK.equals(getProjektTyp()) || Projekttyp.INT_ZUK.equals(getProjektTyp())) {
			// nix zu tun
		} else if (isTopDownPlanung()) {
			// For internal root projects the limit is the latest budget amount. Otherwise it is
			// the maximum manufacturing cost. A missing value gives 0.0, not null.
			if (Projekttyp.INT.equals(getProjektTyp()) && isRoot()) {
				Budget budget = getLatestBudget();
				maximum = (budget != null && budget.getBetrag() != null) ? budget.getBetrag().doubleValue() : 0.0;
			} else {
				Double herstellKostenMax = this.getHerstellkostenMax();
				maximum = herstellKostenMax == null ? 0.0 : herstellKostenMax.doubleValue();
			}
		} else if (isTopLeafPlanung()) {
			if (isRoot()) {
				if (Projekttyp.INT.equals(getProjektTyp())) {
					Budget budget = getLatestBudget();
					maximum = (budget != null && budget.getBetrag() != null) ? budget.getBetrag().doubleValue() : 0.0;
				} else {
					Double herstellKostenMax = this.getHerstellkostenMax();
					maximum = herstellKostenMax == null ? 0.0 : herstellKostenMax.doubleValue();
				}
			}
		}
		return maximum;
	}

	public double getMinimumPlankosten() {
		if (!isServer())
			return (Double) executeOnServer();

		// The minimum is the largest of three lower bounds: actual DL costs, but only with a cost
		// booking restriction; costs already planned on assignments; and the summed minimums of
		// the children. Example: actuals 100, assignments 80 and children 60 and 50 give 110.
		double minimum = 0.0;

		if (Projekttyp.EXT_ZUK.equals(getProjektTyp()) || Projekttyp.INT_ZUK.equals(getProjektTyp())) {
			// nix zu tun
		} else {

			if (this.isBuchungsBeschraenkungKosten()) {
				minimum = getIstKostenDL();
			}

			double verplantAP = getAllZuordnungenRekursiv().stream().mapToDouble(a -> a.getPlanKostenDL()).sum();
			minimum = Double.max(minimum, verplantAP);

			// This recursion calls every child, each going through isServer, so deep trees cost
			// one call per descendant.
			double minimumChildren = getChildren().stream().mapToDouble(child -> child.getMinimumPlankosten()).sum();
			minimum = Double.max(minimum, minimumChildren);
		}

		return minimum;
	}

	public Duration getMinimumPlanstunden() {
		if (!isServer())
			return (Duration) executeOnServer();

		Duration minimum = Duration.ZERO_DURATION;

		// For ZUK types only the planned minutes of person and team assignments count, summed over
		// all delivery and activity types recursively. Actuals and children are ignored.
		if (Projekttyp.EXT_ZUK.equals(getProjektTyp()) || Projekttyp.INT_ZUK.equals(getProjektTyp())) {
			long vertplantMinuten = this.getXLieferundLeistungsartenRekursive().stream().mapToLong(xLieferLeistungsart -> {
				long personen = xLieferLeistungsart.getXpersonXprojektLlts().stream()
						.mapToLong(person -> person.getPlanStunden().getMinutenAbsolut()).sum();
				long teams = xLieferLeistungsart.getXTeamXProjektLlts().stream()
						.mapToLong(person -> person.getPlanStunden().getMinutenAbsolut()).sum();

				return personen + teams;
			}).sum();

			minimum = new Duration(vertplantMinuten);
		} else {

			if (this.isBuchungsBeschraenkungStunden()) {
				minimum = getIstStunden();
			}

			Duration verplantAP = getVerplantAPStunden();
			minimum = Duration.max(minimum, verplantAP);

			// Child minimums are summed in absolute minutes and wrapped back into a Duration
			// before they are compared.
			long minimumChildren = getChildren().stream()
					.mapToLong(child -> child.getMinimumPlanstunden().getMinutenAbsolut()).sum();
			minimum = Duration.max(minimum, new Duration(minimumChildren));
		}

		return minimum;
	}

	public EditPlankostenPSETreeNode getEditPlankostenTreeNode() {
		if (!isServer())
			return (EditPlankostenPSETreeNode) executeOnServer();

		return new EditPlankostenPSETreeNode(this);
	}

	public boolean saveSPlankostenDaten(List<SPlankostenDaten> editedSPlankostenDaten) {
		if (!isServer())
			return (boolean) executeOnServer(editedSPlankostenDaten);

		// A null list counts as success. Entries with isEdited() false are skipped.
		if (editedSPlankostenDaten == null)
			return true;// nichts zu tun heisst Erfolg

		final Person person = getDataServer().getRechtePerson();

		return getDataServer().executeInTransaction(() -> {
			editedSPlankostenDaten.stream().filter(daten -> daten.isEdited()).forEach(daten -> {
				PlankostenDaten plankostenDaten = daten.getId() == null ? null
						: (PlankostenDaten) getObject(daten.getId().longValue());

				Plankosten plankosten = plankostenDaten == null ? null : plankostenDaten.getPlankosten();

				ProjektElement pse = (ProjektElement) getObject(daten.getSProjektElement().getId());
				KontoElement kto = daten.getSKontoElement() == null ? null
						: (KontoElement) getObject(daten.getSKontoElement().getId());
				XLeistungsartKostenstelle xLAKS = daten.getSXLeistungsartKostenstelle() == null ? null
						: (XLeistungsartKostenstelle) getObject(daten.getSXLeistungsartKostenstelle().getId());

				// Currency always comes from the root element of the edited element, not from this
				// element.
				Waehrung waehrung = pse.getRootElement().getWaehrung();
				Planversion planversion = pse.getPlanversion();

				// An existing entry marked deleted is only flagged. Deleted entries with no
				// existing plan cost do nothing, and so do entries without an account.
				if (plankosten != null && daten.isDeleted()) {
					plankosten.setDeleted(true);
				} else if (plankosten != null && !daten.isDeleted() && kto != null) {
					// Same account: a new data row is added to the existing plan cost. Hours are
					// passed only when no activity/cost-centre link is given; with the link, hours
					// are null.
					if (daten.getSKontoElement().getId() == plankosten.getKontoElement().getId()) {
						if (xLAKS == null)
							plankosten.createPlankostenDaten(daten.getPlankosten(), daten.getPlanstunden(), null, person,
									daten.getBeschreibung(), false);
						else
							plankosten.createPlankostenDaten(daten.getPlankosten(), null, xLAKS, person,
									daten.getBeschreibung(), false);
					} else {
						// A changed account is handled by deleting the old plan cost and creating
						// a new one on the project-account link of the new account, creating that
						// link if needed.
						plankosten.setDeleted(true);

						XProjektKonto xProjektKonto = pse.getXProjektKonto(kto);
						if (xProjektKonto == null)
							xProjektKonto = pse.createXProjektKonto(kto);

						if (xProjektKonto != null)
							if (xLAKS == null)
								xProjektKonto.createPlankosten(waehrung, planversion, false, daten.getPlankosten(),
										daten.getPlanstunden(), person, daten.getBeschreibung());
							else
								xProjektKonto.createPlankosten(waehrung, planversion, false, daten.getPlankosten(),
										xLAKS, person, daten.getBeschreibung());

					}
				} else if (plankosten == null && !daten.isDeleted() && kto != null) {
					XProjektKonto xProjektKonto = pse.getXProjektKonto(kto);
					if (xProjektKonto == null)
						xProjektKonto = pse.createXProjektKonto(kto);

					if (xProjektKonto != null)
						if (xLAKS == null)
							xProjektKonto.createPlankosten(waehrung, planversion, false, daten.getPlankosten(),
									daten.getPlanstunden(), person, daten.getBeschreibung());
						else
							xProjektKonto.createPlankosten(waehrung, planversion, false, daten.getPlankosten(), xLAKS,
									person, daten.getBeschreibung());
				}
			});
		});
	}

	public double getNochZuUebertragenKosten() {
        if (!isServer())
                return (Double) executeOnServer();

        return getAllBuchungen().parallelStream().filter(b -> !b.getWurdeUebertragen()).mapToDouble(b -> b.getKosten()).sum();
	}

	/**
	 * @return den angewendeten Plan Aufwand. Bei führendem AP-Plan wird dieser, bei führendem SAP der (SAP-AP-ReSAP)
	 */
	public Duration getVerfuegbarStunden() {
		if (!isErsatzPlanStundenFuehrend()) {
			// When the substitute plan does not lead, the available hours are the plan minus the
			// SAP delta. Example: plan 10h, account actuals 6h, own actuals 5h with 1h not yet
			// transferred gives delta 2h and 8h available.
			return getPlanStunden().minus(getDeltaSAPStunden());
		} else
			return getPlanStunden();
	}

	public Duration getDeltaSAPStunden() {
		return getIstStundenDLVonKonten().minus(getIstStunden().minus(getNochZuUebertragen()));
	}

	public double getVerfuegbarKostenDL() {
		if (!isErsatzPlanKostenFuehrend()) {
			return getPlanKostenDL() - getDeltaSAPKostenDL();
		} else
			return getPlanKostenDL();
	}

	public Double getDeltaSAPKostenDL() {
		// Costs not yet transferred are added here, matching the hour delta: account actuals minus
		// (own actuals minus not transferred).
		return getIstKostenDLVonKonten() - getIstKostenDL() + getNochZuUebertragenKosten();
	}

	/**
	 * @return den alten Status.
	 */
	public ProjektElementStatus getOldProjektElementStatus() {
		return oldProjektElementStatus;
	}

	/**
	 * @return den neuen Status.
	 */
	public ProjektElementStatus getNewProjektElementStatus() {
		return newProjektElementStatus;
	}

	public ProjektElementStatus getStatus() {
		// A null status string is passed on as null to ProjektElementStatus.get, so no toString()
		// is called on null.
		if (getStatusString()==null)
			return ProjektElementStatus.get(null);
		ProjektElementStatus status = ProjektElementStatus.get(getStatusString().toString());
		return status;
	}

	@Override
	public boolean isAbgeschlossen() {
		return getStatus().isAbgeschlossenStatus();
	}

	public List<SetProjektElementStatusIssue> getStatusIssues(ProjektElementStatus nextStatus) {
		if (!isServer())
			return (List<SetProjektElementStatusIssue>) executeOnServer(nextStatus);

		List<SetProjektElementStatusIssue> result = new ArrayList<>();

		if (!ProjektElementStatus.getAllFor(getProjektTyp()).contains(nextStatus)) {
			result.add(SetProjektElementStatusIssue.KEIN_GUELTIGER_STATUS);
		}

		// An element that is not the root counts as already closed only when both the element and
		// its root are KAUFM_ABGESCHLOSSEN.
		if (ProjektElementStatus.KAUFM_ABGESCHLOSSEN.equals(getStatus()) && !isRoot()
				&& ProjektElementStatus.KAUFM_ABGESCHLOSSEN.equals(getRootElement().getStatus())) {
			result.add(SetProjektElementStatusIssue.BEREITS_KAUFM_ABGESCHLOSSEN);
		}

		// Inside this branch isRoot() is always false, so only NUR_AUF_WURZEL is ever added. The
		// OBLIGO_OFFEN check below is never reached from here.
		if (ProjektElementStatus.KAUFM_ABGESCHLOSSEN.equals(nextStatus) && !isRoot()) {
			if (!isRoot()) {
				result.add(SetProjektElementStatusIssue.NUR_AUF_WURZEL);
			} else {
				if (!getAlleOffenenObligoBuchungen().isEmpty()) {
					result.add(SetProjektElementStatusIssue.OBLIGO_OFFEN);
				}
			}
		}

		// For portfolio types a status change is allowed only on the root.
		if (getProjektTyp().isPortfolio() && !isRoot()) {
			result.add(SetProjektElementStatusIssue.NUR_AUF_WURZEL);
		}

		return result;
	}

	public boolean canSetStatus(ProjektElementStatus nextStatus) {
		return getStatusIssues(nextStatus).isEmpty();
	}

	public List<ProjektElementStatus> getAllAvailableStatus() {
		return ProjektElementStatus.getAllFor(getProjektTyp());
	}

	public List<ProjektElementStatus> getNextAvailableStatus() {
		if (!isServer())
			return (List<ProjektElementStatus>) executeOnServer();

		ProjektElementStatus currentStatus = getStatus();

		return getAllAvailableStatus().stream()
				.filter(status -> !status.equals(currentStatus))
				.filter(status -> {
							List<SetProjektElementStatusIssue> issues = getStatusIssues(status);
							if (issues.isEmpty()) {
								return true;
							} else if (issues.size() == 1)	{
								if (SetProjektElementStatusIssue.OBLIGO_OFFEN.equals(issues.get(0))) {
									return true;
								}
							}
							return false;
						}
				)
				.collect(Collectors.toList());
	}


	public boolean setStatus(ProjektElementStatus nextStatus) {
		if (!isServer())
			return (boolean) executeOnServer(nextStatus);

		if (!canSetStatus(nextStatus))
			return false;

		DateUtil date = getDataServer().getServerDate();

		final boolean applyToGarantie = getIsgarantie();

		boolean success = getDataServer().executeInTransaction(() -> {
			getChildrenRekursivIncludingThis().stream()
			.filter(pse -> !Objects.equals(pse.getStatus(), nextStatus))
			.filter(pse -> {
				// Wenn ein PSE auf "Technisch abgeschlossen" gesetzt wird, ...
				if (ProjektElementStatus.TECHN_ABGESCHLOSSEN.equals(nextStatus)) {
					// ... dann werden alle Kinder von "In Bearbeitung" auf "Technisch abgeschlossen" gesetzt
					if (ProjektElementStatus.IN_BEARBEITUNG.equals(pse.getStatus())) {
						// ... es sei denn eines geht auf Garantie
						if (pse.getIsgarantie()) {
							// A child that is in progress and marked as a guarantee only follows
							// TECHN_ABGESCHLOSSEN when the element the call started on is itself a
							// guarantee element. Otherwise it keeps its status.
							return applyToGarantie;
						}
						return true;
					}
				}
                return true;
			})
			.sorted((a,b) -> a.getLevel() - b.getLevel()) // Von Außen nach Innen abgeschlossen werden.
			.forEachOrdered(pse -> {
				// Throwing inside the transaction makes executeInTransaction fail, so no element
				// of the subtree keeps a partly applied status. The result is then false.
				if (!pse.setStatusImpl(nextStatus, date, true))
					throw new RuntimeException("Status kann nicht gesetzt werden");

			});
		});
		return success;
	}

	public boolean setStatusImpl(ProjektElementStatus nextStatus, DateUtil currentDate, boolean handleArchiv) {
		if (!isServer())
			return (boolean) executeOnServer(nextStatus, currentDate, handleArchiv);

		if (nextStatus == null)
			return false;

		// Same status counts as success, so setStatus can walk a whole subtree without failing on
		// elements that already match.
		if (Objects.equals(nextStatus, getStatus()))
			return true; // nichts zu tun

		Object statusAsPGObject = null;
		try {
			statusAsPGObject = (nextStatus == null ? null : nextStatus.asPGObject());
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}

		// These fields are set only after the null check, the "already this status" check and the
		// PG conversion have succeeded. Early returns leave the values from the previous change in
		// place.
		oldProjektElementStatus= getStatus();
		newProjektElementStatus=	nextStatus;


		// Closing statuses make the element not bookable and set every own work package to the AP
		// status with Java constant 2. These changes are not undone when a later status reopens
		// the element.
		if (nextStatus.isAbgeschlossenStatus()) {
			// Buchbarkeit auf Nein
			setIsbuchbar(false);

			// Alle Arbeitspakete auf Erledigt setzen
			APStatus apStatusErledigt = getDataServer().getObjectsByJavaConstant(APStatus.class, 2);
			getArbeitspakete().stream().forEach(ap -> ap.setStatus(apStatusErledigt));
		}

		setStatusString(statusAsPGObject);
		setStatusDate(currentDate == null ? getDataServer().getServerDate() : currentDate);

		// Only a root status change creates messages. With a JDBCObjectStore they are deferred
		// through invokeLater, otherwise they are created at once, inside any running transaction.
		if (isRoot()) {
			Runnable r = () -> {
				DataServer server = DataServer.getInstance(getObjectStore());
				Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.STATUSAENDERUNG;
				MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, 26);
				boolean isKommendMeldung = true;
				PersistentEMPSObject quelle = this;
				PersistentEMPSObject zuordnung = this;
				Person ausloeser = server.getLoggedOnUser();
				MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, isKommendMeldung);
				Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, null);
				server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, true, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser);
			};

			// Verzögertes Senden der Meldungen, sofern der ObjectStore das unterstützt
			if (getObjectStore() instanceof JDBCObjectStore) {
				JDBCObjectStore os = (JDBCObjectStore) getObjectStore();
				os.invokeLater(r);
			} else {
				r.run();
			}
		}

		// setStatus passes true, so every changed element recomputes its own archive flag right
		// after its status changes.
		if (handleArchiv)
			handleArchiv();

		return true;
	}

	public void handleArchiv() {
		if (!isServer()) {
			executeOnServer();
		} else {
			// Archive is derived from the whole tree of the root, not just this subtree. Example:
			// a root with two children, one deleted and one with an archive status, becomes
			// archived once the root itself has an archive status too. This flag is set on this
			// element only.
			boolean shouldBeArchiv = getRootElement().getChildrenRekursivIncludingThis().stream()
					// Alle gelöscht oder archiv
					.allMatch(pse -> pse.isDeleted() || pse.getStatus().isArchivStatus());

			setIsarchiv(shouldBeArchiv);
		}
	}

	public List<Arbeitspaket> getNichtErledigteArbeitspaketeRekursiv() {
		if (!isServer())
			return (List<Arbeitspaket>) executeOnServer();

		return getAllArbeitspakete().stream().filter(ap -> !ap.getStatus().isErledigt()).collect(Collectors.toList());
	}

	public List<SKostenBuchung> getAlleOffenenObligoBuchungen() {
		if (!isServer())
			return (List<SKostenBuchung>) executeOnServer();

		return getChildrenRekursivIncludingThis().stream()
			.map(pse -> pse.getKostenbuchungen())
			.flatMap(Collection::stream)
			.filter(buchung -> buchung.getIsobligo())
			.filter(buchung -> buchung.getIsabgeschlossen() == null || !buchung.getIsabgeschlossen())
			.map(buchung -> new SKostenBuchung(buchung))
			.collect(Collectors.toList());
	}

	@Override
	public void setStundensatzFuerPrognose(double stundensatz) {
		super.setStundensatzFuerPrognose(stundensatz);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnExportGdiCostcentreId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "export_gdi_costcentre_id");
	}

	public Costcentre getExportGdiKostenstelle() {
		return (Costcentre)getExportGdiCostcentreId();
	}

	public void setExportGdiKostenstelle(Costcentre kostenstelle) {
		setExportGdiCostcentreId(kostenstelle);
	}

	public List<XTeamXLeistungsartKostenstelle> getAamLeistungserbringer() {
		if (!isServer()) {
			return (List<XTeamXLeistungsartKostenstelle>) executeOnServer();
		}

		// Service providers are always computed at the root, so every element of a project gets
		// the same list.
		if (!isRoot()) {
			return getRootElement().getAamLeistungserbringer();
		}

		List<LeistungsartSelektionsvorschrift> laVorschriften =
			getCurrentOrdnungsknoten().getLeistungsartenVorselektionsVorschriftenIncludingInherited();

		Set<Activity> quellLeistungsarten = laVorschriften.stream().map(elem -> elem.getStandardLeistungsart()).collect(Collectors.toSet());
		Set<Activity> zielLeistungsarten = laVorschriften.stream().map(elem -> elem.getZielLeistungsart()).collect(Collectors.toSet());

		List<XTeamXLeistungsartKostenstelle> leistungsErbringer =
				getAll(XTeamXLeistungsartKostenstelle.class)
					.stream()
					.filter(elem -> {
						// A team link whose activity is a source of a preselection rule is kept
						// only when that activity is also some rule's target. Links for activities
						// outside all source sets are always kept.
						if (quellLeistungsarten.contains(elem.getLeistungsart())) {
							return zielLeistungsarten.contains(elem.getLeistungsart());
						} else {
							return true;
						}
					})
					.collect(Collectors.toList());

		return leistungsErbringer;
	}

}
