/*
 * Shows the status data of a person's work contract as a read-only, three-column form in which
 * every field and checkbox is disabled or non-editable. The constructor builds the widgets,
 * including four lazily built sub-panels for validity, location, field service and booking duty,
 * and places them in a table grid. The configuration key orga.fremdsystem.hrsystem decides whether
 * an extra row with the status date, HR team and secondment fields is shown. setWorkcontractWerte
 * then fills every field from one Workcontract, or clears them all when given null.
 */
package de.belnevex.emps.orga.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.awt.Dimension;
import java.text.DateFormat;

public class PanelPersonenstatus extends JMABPanel {

	/**
	 * Static and shared by every instance; formats dates in the default locale's date style, so
	 * the text shown in the date fields follows the JVM locale.
	 */
	private static final DateFormat df = DateFormat.getDateInstance();

	private final AscTextField<String> textKostenstelle;
	private final AscTextField<String> textTeam;
	private AscTextField<String> textStandort;
	
	/**
	 * Set only inside getPanelGueltigkeit, like the other non-final widget fields, which are set
	 * only by their panel getter; they stay null until the constructor has called these getters.
	 */
	private AscTextField<String> jxGueltigVon;
	private AscCheckBox checkGueltigBisOffen;

	private AscTextField<String> jxGueltigBis;
	
	private final AscTextField<String> textStanddatum;
	private AscTextField<String> textLocationNummer;
	private AscTextField<String> textLeistungsart;
	private AscCheckBox checkAussendienst;
	private AscCheckBox checkBuchungspflicht;
	private final AscTextField<String> textAbwesenheit;
	private final AscTextField<String> textArbeitszeitmodel;
	private final AscTextField<String> textSchichtplan;
	private AscTextField<String> textAussendienstModel;
	private final AdmileoBeschreibungsPanel beschreibungBemerkung;

	private final LauncherInterface launcher;
	private final Translator dict;

	private final AscTextField<String> textPersonenStatus;

	private final ModuleInterface moduleInterface;

	private final AscCheckBox checkGleitzeit;

	private final AscCheckBox checkArbeitnehmerueberlassung;

	/**
	 * Read once in the constructor; its boolean decides whether the HR row is added to the layout.
	 */
	private final Konfiguration konfigOrgaHRSystem;

	private JMABPanel panelGueltigkeit;

	private final AscTextField<String> textFirma;
	private JMABPanel panelStandort;
	private final AscTextField<String> textHRTeam;
	private final AscTextField<String> textZeiterfassung;
	private final AscTextField<String> textAbordnung;
	private JMABPanel panelAussendienst;
	private JMABPanel panelBuchungspflicht;

	private final AscCheckBox checkPersonaleinsatzplanung;

	/**
	 * The translator and the HR-system configuration are taken from the launcher first, because
	 * every widget caption below is translated through dict.
	 */
	public PanelPersonenstatus(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.konfigOrgaHRSystem = launcher.getDataserver().getKonfig("orga.fremdsystem.hrsystem", false);

		textSchichtplan = new TextFieldBuilderText(launcher, dict).editable(false).caption(dict.translate("Schichtplan")).get();
		textAbwesenheit = new TextFieldBuilderText(launcher, dict).editable(false).caption(dict.translate("Abwesenheitsart")).get();
		textPersonenStatus = new TextFieldBuilderText(launcher, dict).editable(false).caption(dict.translate("Zusatz zum Status")).get();
		checkArbeitnehmerueberlassung = new AscCheckBox(launcher, dict.translate("Arbeitnehmerüberlassung"));
		// A caption of a single space leaves the checkbox's caption line blank but keeps the box
		// level with the captioned text fields beside it in the same row; the other checkboxes do
		// the same.
		checkArbeitnehmerueberlassung.setCaption(" ");
		checkArbeitnehmerueberlassung.setEnabled(false);
		
		textFirma = new TextFieldBuilderText(launcher, dict).editable(false).caption(dict.translate("Firma")).get();
		textKostenstelle = new TextFieldBuilderText(launcher, dict).editable(false).caption(dict.translate("Kostenstelle")).get();
		textTeam = new TextFieldBuilderText(launcher, dict).editable(false).get();
		// This caption only holds until the first setWorkcontractWerte call with a contract, which
		// sets it again from the person's group instead of the module name.
		if(!moduleInterface.getModuleName().equals("FLM")) {
			textTeam.setCaption(dict.translate("Team"));
		} else {
			textTeam.setCaption(dict.translate("Einsatz-Team"));
		}

		checkPersonaleinsatzplanung = new AscCheckBox(launcher, dict.translate("Personaleinsatzplanung"));
		checkPersonaleinsatzplanung.setCaption(" ");
		checkPersonaleinsatzplanung.setEnabled(false);

		textZeiterfassung = new TextFieldBuilderText(launcher, dict).editable(false).caption(dict.translate("Zeiterfassung")).get();
		textArbeitszeitmodel = new TextFieldBuilderText(launcher, dict).editable(false).caption(dict.translate("Arbeitszeitmodell")).get();
		checkGleitzeit = new AscCheckBox(launcher, dict.translate("Gleitzeitkonto"));
		// The tooltip comes from a constant on Workcontract, so its wording is kept with the data
		// model rather than translated here.
		checkGleitzeit.setToolTipText(Workcontract.GleitzeitAktivTooltip.toString());
		checkGleitzeit.setCaption(" ");
		checkGleitzeit.setEnabled(false);

		textStanddatum = new TextFieldBuilderText(launcher, dict).editable(false).caption(dict.translate("Stand")).get();
		textHRTeam = new TextFieldBuilderText(launcher, dict).editable(false).caption(dict.translate("HR-Team")).get();
		textAbordnung = new TextFieldBuilderText(launcher, dict).editable(false).caption(dict.translate("Abordnung")).get();

		beschreibungBemerkung = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(),
				moduleInterface, launcher);
		beschreibungBemerkung.setCaptionTranslated(dict.translate("Beschreibung"));
		// A preferred height of 69 pixels keeps the description box short in its row; the width of
		// 100 is widened by the spanning cell it is placed in.
		beschreibungBemerkung.setPreferredSize(new Dimension(100, 69));
		beschreibungBemerkung.setEnabled(false);

		// Three equal FILL columns and eight PREFERRED rows; each column below uses five rows and
		// the description takes one more, so not every predefined row is filled.
		JxTableLayout tableLayout = new JxTableLayout(
				new double[][]{
						{JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL},
						{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}
				});
		setLayout(tableLayout);

		// Spalte 1
		int spalte = 0;
		int row = 0;
		// Tracks the tallest column, so the optional HR row and the description go below all three
		// columns whatever their lengths.
		int maxRow = 0;

		// Calling the getter here creates the validity sub-panel and its fields;
		// setWorkcontractWerte relies on these calls having happened before it runs.
		add(getPanelGueltigkeit(), spalte + "," + row++);
        add(textSchichtplan, spalte + "," + row++);
        add(textAbwesenheit, spalte + "," + row++);
        add(textPersonenStatus, spalte + "," + row++);
        add(checkArbeitnehmerueberlassung, spalte + "," + row++);

        // After five adds, row is 5, so maxRow becomes 5; the other two columns also reach 5 and
        // leave it there.
        maxRow = Math.max(row, maxRow);

		// Spalte 2
        spalte++;
        row = 0;
		add(textFirma, spalte + "," + row++);
		// Creates textStandort and textLocationNummer as a side effect of building the location
		// sub-panel.
		add(getPanelStandort(), spalte + "," + row++);
		add(textKostenstelle, spalte + "," + row++);
        add(textTeam, spalte + "," + row++);
        add(checkPersonaleinsatzplanung, spalte + "," + row++);

        maxRow = Math.max(row, maxRow);

		// Spalte 3
        spalte++;
        row = 0;
		add(textZeiterfassung, spalte + "," + row++);
		add(textArbeitszeitmodel, spalte + "," + row++);
		// Creates checkAussendienst and textAussendienstModel, which setWorkcontractWerte writes
		// to.
		add(getPanelAussendienst(), spalte + "," + row++);
		// Creates checkBuchungspflicht and textLeistungsart, which setWorkcontractWerte writes to.
		add(getPanelBuchungspflicht(), spalte + "," + row++);
		add(checkGleitzeit, spalte + "," + row++);

		maxRow = Math.max(row, maxRow);

		// When the HR system is off, the status date, HR team and secondment fields are still
		// created and filled by setWorkcontractWerte, but they are never added to the panel.
		if(konfigOrgaHRSystem.getBool()) {
		    spalte = 0;
            maxRow++;
            // With maxRow at 6, a new row is inserted at index 6 and the three fields fill columns
            // 0, 1 and 2 of it; the description then moves to row 7. Without the HR system, the
            // description sits at row 6.
            tableLayout.insertRow(maxRow, JxTableLayout.PREFERRED);
            add(textStanddatum, spalte++ + "," + maxRow);
            add(textHRTeam, spalte++ + "," + maxRow);
            add(textAbordnung, spalte++ + "," + maxRow);
		}

		maxRow++;
		// The constraint "0,r 2,r" spans the description from the first to the third column of row
		// r.
		add(beschreibungBemerkung, "0," + maxRow + " 2," + maxRow);
	}

	/**
	 * Builds the location sub-panel on first call and returns the same instance afterwards; the
	 * name field fills the width and the number field takes its preferred width.
	 */
	JMABPanel getPanelStandort() {
		if (panelStandort == null) {
			panelStandort = new JMABPanel(launcher);
			textStandort = new TextFieldBuilderText(launcher, dict).editable(false).caption(dict.translate("Standort")).get();
			textLocationNummer = new TextFieldBuilderText(launcher, dict).editable(false).caption(dict.translate("Standort-Nr.")).get();

			panelStandort.setLayout(
					new JxTableLayout(
							new double[][]{
									{JxTableLayout.FILL, JxTableLayout.PREFERRED},
									{JxTableLayout.PREFERRED}
							}
					)
			);

			panelStandort.add(textStandort, "0,0");
			panelStandort.add(textLocationNummer, "1,0");
		}
		return panelStandort;
	}

	/**
	 * Builds the validity sub-panel once: from and to dates share the width equally and the "open"
	 * checkbox takes its preferred width.
	 */
	JMABPanel getPanelGueltigkeit() {
		if (panelGueltigkeit == null) {
			panelGueltigkeit = new JMABPanel(launcher);
			jxGueltigVon = new TextFieldBuilderText(launcher, dict).editable(false).caption(dict.translate("Gültigkeit von")).get();
			jxGueltigBis= new TextFieldBuilderText(launcher, dict).editable(false).caption(dict.translate("Gültigkeit bis")).get();
			checkGueltigBisOffen = new AscCheckBox(launcher, dict.translate("offen"));
			checkGueltigBisOffen.setCaption(" ");
			checkGueltigBisOffen.setEnabled(false);
			// Starts checked so that, before any contract is set, an empty end date reads as
			// open-ended.
			checkGueltigBisOffen.setSelected(true);
			
			panelGueltigkeit.setLayout(
					new JxTableLayout(
							new double[][]{
									{JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.PREFERRED},
									{JxTableLayout.PREFERRED}
							}
					)
			);

			panelGueltigkeit.add(jxGueltigVon, "0,0");
			panelGueltigkeit.add(jxGueltigBis, "1,0");
			panelGueltigkeit.add(checkGueltigBisOffen, "2,0");
		}
		return panelGueltigkeit;
	}
	

	/**
	 * Copies every displayed value from the contract into the widgets; with null, every field is
	 * cleared instead. Each optional reference is checked for null, and a missing value sets the
	 * field to null rather than leaving the previous contract's text.
	 */
	public void setWorkcontractWerte(Workcontract theWorkcontract) {
		if (theWorkcontract != null) {

			if(theWorkcontract.getValidFrom() != null) {
				jxGueltigVon.setValue(df.format(theWorkcontract.getValidFrom()));
			} else {
				jxGueltigVon.setValue(null);
			}
			
			if(theWorkcontract.getValidTo() != null) {
				jxGueltigBis.setValue(df.format(theWorkcontract.getValidTo()));
			} else {
				jxGueltigBis.setValue(null);
			}
			// Checked exactly when there is no end date, so an empty to-field and a checked "open"
			// box always agree for a non-null contract.
			checkGueltigBisOffen.setSelected(theWorkcontract.getValidTo()==null);
			
			if (theWorkcontract.getPersonenStatus() != null) {
				textPersonenStatus.setValue(theWorkcontract.getPersonenStatus().getName());
			} else {
				textPersonenStatus.setValue(null);
			}
			if (theWorkcontract.getStand() != null) {
				textStanddatum.setValue(df.format(theWorkcontract.getStand()));
			} else{
				textStanddatum.setValue(null);
			}

			checkBuchungspflicht.setSelected(theWorkcontract.isBuchungspflichtig());
			checkGleitzeit.setSelected(theWorkcontract.getGleitzeitAktiv());
			checkArbeitnehmerueberlassung.setSelected(theWorkcontract.getIsArbeitnehmerueberlassung());
			checkPersonaleinsatzplanung.setSelected(theWorkcontract.getPersonaleinsatzplanFreigegeben());
            checkAussendienst.setSelected(theWorkcontract.getAussendienst());
		
            // The company shown is the root company of the team the person is employed in, not the
            // company of the assignment team used for textTeam below.
            if(theWorkcontract.getAngestelltTeam().getRootCompany() != null) {
            	textFirma.setText(theWorkcontract.getAngestelltTeam().getRootCompany().getName());
            } else {
            	textFirma.setText(null);
            }
            
            // Both helpers also accept null, which the else branch uses to clear their fields.
            setLabelZeiterfassung(theWorkcontract);
            setLabelAbordnung(theWorkcontract);
            
			// The costcentre is read once and used in both branches; only the tooltip wording and
			// the team caption differ by the person's group.
			Costcentre costcentre = theWorkcontract.getCostcentreGueltig();
			if (theWorkcontract.getPerson_2().getPersonenGruppe() != Person.PERSONEN_GRUPPE.FLM) {
                if (costcentre != null) {
                    textKostenstelle.setValue(costcentre.getNummer());
                    // The translated template is formatted with the costcentre name, giving a
                    // two-line HTML tooltip whose second line shows that name in bold.
                    String translate = String.format(dict.translate("<html>Kostenstelle des Teams<br><b>%s</b></html>"), costcentre.getName());
                    textKostenstelle.setToolTipText(dict.translate("Kostenstelle"), translate);
                } else {
                	textKostenstelle.setValue(null);
                    textKostenstelle.setToolTipText(dict.translate("Kostenstelle"), dict.translate("Kostenstelle des Teams"));
                }
                // Resets the caption set in the constructor, so the caption follows the person
                // group of the contract shown, not the module that opened the panel.
                textTeam.setCaption(dict.translate("Team"));
            } else {
                if (costcentre != null) {
                	textKostenstelle.setValue(costcentre.getNummer());
                    String translate = String.format(dict.translate("<html>Kostenstelle des Fremdleistungsstatus<br><b>%s</b></html>"), costcentre.getName());
                    textKostenstelle.setToolTipText(dict.translate("Kostenstelle"), translate);
                } else {
                	textKostenstelle.setValue(null);
                    textKostenstelle.setToolTipText(dict.translate("Kostenstelle"), dict.translate("Kostenstelle des Fremdleistungsstatus"));
                }
                textTeam.setCaption(dict.translate("Einsatz-Team"));
            }
			
			// Joins abbreviation and name with one space when both exist, for example abbreviation
			// T1 and name Sales give "T1 Sales"; otherwise whichever part exists is shown alone.
			if (theWorkcontract.getTeam() != null) {
				if (theWorkcontract.getTeam().getTeamKurzzeichen() != null && theWorkcontract.getTeam().getName() != null) {
					textTeam.setValue(theWorkcontract.getTeam().getTeamKurzzeichen() + " " + theWorkcontract.getTeam().getName());
				} else if (theWorkcontract.getTeam().getName() != null) {
					textTeam.setValue(theWorkcontract.getTeam().getName());
				} else if (theWorkcontract.getTeam().getTeamKurzzeichen() != null){
					textTeam.setValue(theWorkcontract.getTeam().getTeamKurzzeichen());
				} else {
					textTeam.setValue(null);
				}
			} else {
				textTeam.setValue(null);
			}

			if (theWorkcontract.getLocation() != null) {
				this.textStandort.setValue(theWorkcontract.getLocation().getName());
				// The tooltip body comes from the location itself, rendered through the
				// translator.
				this.textStandort.setToolTipText(dict.translate("Standort"), theWorkcontract.getLocation().getLocationText(dict));

				if (theWorkcontract.getLocation() != null) {
					this.textLocationNummer.setValue(theWorkcontract.getLocation().getIdentifier());
				} else {
					this.textLocationNummer.setValue(null);
				}
			} else {
				this.textStandort.setValue(null);
				// Clears both the heading and body of the location tooltip, unlike the costcentre
				// tooltip, which falls back to a default text.
				this.textStandort.setToolTipText(null,null);
				this.textLocationNummer.setValue(null);
			}

			if (theWorkcontract.getWorkingtimemodel() != null) {
				this.textArbeitszeitmodel.setValue(theWorkcontract.getWorkingtimemodel().getName());
			} else {
				this.textArbeitszeitmodel.setValue(null);
			}
			if (theWorkcontract.getSchichtplan() != null) {
				this.textSchichtplan.setValue(theWorkcontract.getSchichtplan().getName());
			} else {
				this.textSchichtplan.setValue(null);
			}


			// The daily model for field service is shown next to the field-service checkbox,
			// independently of whether that checkbox is selected.
			if (theWorkcontract.getDailymodelAussendienst() != null) {
				this.textAussendienstModel.setValue(theWorkcontract.getDailymodelAussendienst().getName());
			} else {
				this.textAussendienstModel.setValue(null);
			}

			if (theWorkcontract.getAbwesenheitsart() != null) {
				this.textAbwesenheit.setValue(theWorkcontract.getAbwesenheitsart().getName());
			} else {
				this.textAbwesenheit.setValue(null);
			}

			// The activity is shown as the service type next to the booking-duty checkbox.
			if (theWorkcontract.getActivity() != null) {
				this.textLeistungsart.setValue(theWorkcontract.getActivity().getName());
			} else {
				this.textLeistungsart.setValue(null);
			}

			this.beschreibungBemerkung.setText(theWorkcontract.getBemerkung());

			// Builds the HR team text from up to three optional parts; each of the first two parts
			// is followed by a space and the third is put in parentheses.
			StringBuilder sb = new StringBuilder();

			if(theWorkcontract.getHrTeamKurzzeichen() != null) {
                sb.append(theWorkcontract.getHrTeamKurzzeichen());
                sb.append(" ");
            }

            if(theWorkcontract.getHrTeam() != null) {
                sb.append(theWorkcontract.getHrTeam());
                sb.append(" ");
            }

            if(theWorkcontract.getHrBereich() != null) {
                sb.append("(");
                sb.append(theWorkcontract.getHrBereich());
                sb.append(")");
            }

            // The trim drops a trailing space when the area is missing; for example abbreviation
            // H1 and team Payroll without an area give "H1 Payroll", and all three absent give an
            // empty string.
            textHRTeam.setText(sb.toString().trim());

		} else {

			// Clears the same widgets the contract branch fills, so a later null call leaves no
			// value from the previous contract on screen.
			this.checkBuchungspflicht.setSelected(false);
            checkAussendienst.setSelected(false);
            this.checkGleitzeit.setSelected(false);
            this.checkArbeitnehmerueberlassung.setSelected(false);
            this.checkPersonaleinsatzplanung.setSelected(false);
            this.textFirma.setText(null);
            setLabelZeiterfassung(null);
            setLabelAbordnung(null);
			jxGueltigVon.setValue(null);
			jxGueltigBis.setValue(null);
			// Unlike the initial state set in getPanelGueltigkeit, the "open" box is unchecked
			// here, because no contract means no validity period at all.
			checkGueltigBisOffen.setSelected(false);
			this.textPersonenStatus.setValue(null);
            this.textStanddatum.setValue(null);
			this.textArbeitszeitmodel.setValue(null);
            this.textSchichtplan.setValue(null);
            this.textAussendienstModel.setValue(null);

			this.textKostenstelle.setValue(null);
            // Restores the default tooltip of the non-FLM branch, while the team caption keeps
            // whatever the last contract set.
            this.textKostenstelle.setToolTipText(dict.translate("Kostenstelle"), dict.translate("Kostenstelle des Teams"));
            this.textTeam.setValue(null);
			this.textStandort.setValue(null);
			this.textLocationNummer.setValue(null);
			this.textAbwesenheit.setValue(null);
			this.textLeistungsart.setValue(null);
            this.beschreibungBemerkung.setText(null);
            this.textHRTeam.setText(null);
		}
	}

    /**
     * Shows the time-recording mode text from the contract, called with false, or clears it for
     * null.
     */
    private void setLabelZeiterfassung(Workcontract theWorkcontract) {
		if (theWorkcontract != null) {
			this.textZeiterfassung.setText(theWorkcontract.getZeiterfassungModus(false));
		} else {
			this.textZeiterfassung.setText(null);
		}
	}

	/**
	 * Writes the short form of the secondment type into the field and puts its long form in the
	 * tooltip, so both come from the same enum value.
	 */
	private void setLabelAbordnung(Workcontract theWorkcontract) {
		if (theWorkcontract != null) {
			this.textAbordnung.setText(theWorkcontract.getAbordnungstypEnum().getKurz().toString());
			this.textAbordnung.setToolTipText(dict.translate("Abordnungstyp"), theWorkcontract.getAbordnungstypEnum().getLang().toString());
		} else {
			this.textAbordnung.setText(null);
			this.textAbordnung.setToolTipText(dict.translate("Abordnungstyp"), null);
		}
	}

	/**
	 * Builds the field-service sub-panel once: the checkbox, whose label is the launcher's module
	 * name for ADM, takes its preferred width and the model field fills the rest.
	 */
	JMABPanel getPanelAussendienst() {
		if (panelAussendienst == null) {
			panelAussendienst = new JMABPanel(launcher);

			checkAussendienst = new AscCheckBox(launcher, launcher.translateModul("ADM"));
			checkAussendienst.setCaption(" ");
			// HTML tooltip text; the field-service flag is only displayed here and cannot be
			// changed, since the box is disabled.
			checkAussendienst.setToolTipText(dict.translate("<html>Die Person darf ihre Arbeitszeit auch über den Außendienst-Manager verbuchen.</html>"));
			checkAussendienst.setEnabled(false);

			textAussendienstModel = new TextFieldBuilderText(launcher, dict).editable(false).caption(dict.translate("AZM Außendienst")).get();

			panelAussendienst.setLayout(
					new JxTableLayout(
							new double[][]{
									{JxTableLayout.PREFERRED, JxTableLayout.FILL},
									{JxTableLayout.PREFERRED}
							}
					)
			);

			panelAussendienst.add(checkAussendienst, "0,0");
			panelAussendienst.add(textAussendienstModel, "1,0");
		}
		return panelAussendienst;
	}

	/**
	 * Builds the booking-duty sub-panel once, pairing the disabled booking-duty checkbox with the
	 * read-only service type field in one row.
	 */
	JMABPanel getPanelBuchungspflicht() {
		if (panelBuchungspflicht == null) {
			panelBuchungspflicht = new JMABPanel(launcher);
			checkBuchungspflicht = new AscCheckBox(launcher, dict.translate("Buchungspflicht"));
			checkBuchungspflicht.setCaption(" ");
			checkBuchungspflicht.setToolTipText(dict.translate("<html>Die Person ist verpflichtet, ihre Arbeitszeit auf Projekten zu verbuchen</html>"));
			checkBuchungspflicht.setEnabled(false);

			// This field is assigned only here, so setWorkcontractWerte can write to it only after
			// this getter has run, which the constructor ensures.
			textLeistungsart = new TextFieldBuilderText(launcher, dict).editable(false).caption(dict.translate("Leistungsart")).get();

			panelBuchungspflicht.setLayout(
					new JxTableLayout(
							new double[][]{
									{JxTableLayout.PREFERRED, JxTableLayout.FILL},
									{JxTableLayout.PREFERRED}
							}
					)
			);

			panelBuchungspflicht.add(checkBuchungspflicht, "0,0");
			panelBuchungspflicht.add(textLeistungsart, "1,0");

		}
		return panelBuchungspflicht;
	}

}
