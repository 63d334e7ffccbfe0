/*
 * Shows either a read-only budget with a button that opens a budget dialog, or a field for the
 * maximum Herstellkosten or summed plan costs of a project element, switching between them with a
 * card layout. setProjektElem must be called before the controls are used. It stores the element,
 * root, planning method and available amount in fields that the fill methods and the text-change
 * listener read later. Which card is shown depends on the project type, the planning method and
 * whether the element is the root. Edits to the cost field are parsed and checked against an upper
 * limit from the parent and a lower limit from children or plan costs. The result is written back
 * to the element, and dialogs ask the user to accept a clamped value.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.server.dataModel.projekte.Planungsmethode;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.awt.CardLayout;
import java.awt.Frame;
import java.text.ParseException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel zum Setzen der Herstellkosten bzw. des Budgets
 * und zur Anzeige der Plankosten
 */
public class HkBudgetPanel extends JMABPanel {
	private static final Logger log = LoggerFactory.getLogger(HkBudgetPanel.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Switches between the two cards registered in the constructor as "budget" and "hsk"; the
	 * names passed to cl.show must match them.
	 */
	private final CardLayout cl;

	private JMABPanel budgetPanel;
	private JxTextField fBudget;

	private JxButton budgetButton;

	private JxTextField fHerstellKosten;

	private final LauncherInterface launcher;
	private final Translator translator;
	private ProjektElement currentElem;

	/**
	 * Pending message for showErrorMessage, cleared after the dialog has been shown.
	 */
	private String error;
	private final Frame parent;
	private final String hkString;
	private final String pkString;

	private final PlanungsZustandButton planungsZustandButton;

	private Planungsmethode planMethode;
	private boolean isRoot;
	private ProjektElement rootElem;

	/**
	 * Copied from the root element, not from the current element, on every setProjektElem call.
	 */
	private Boolean isPlanbar;

	//Herstellkosten, die für das Projektelement verfügbar sind.
	private Double verfuegbarHK;

	private final ModuleInterface modInterface;

	/**
	 * True only for the modules APM, PFM and PPM (case-insensitive); only then can the cost field
	 * become editable or the budget button be enabled.
	 */
	private final boolean isApmOrZPM;

	public HkBudgetPanel(ModuleInterface modInterface, LauncherInterface launcher, Frame parent, PlanungsZustandButton planungsZustandButton) {
		super(launcher);

		this.modInterface = modInterface;
		isApmOrZPM = (modInterface.getModuleName().equalsIgnoreCase("APM")
				|| modInterface.getModuleName().equalsIgnoreCase("PFM")
				|| modInterface.getModuleName().equalsIgnoreCase("PPM"));

		this.launcher = launcher;
		this.translator = launcher.getTranslator();

		this.planungsZustandButton = planungsZustandButton;

		this.parent = parent;

		// Must be set before getHerstellkostenField runs below, because that method uses hkString
		// as the field's initial label.
		hkString = translator.translate("HK(max)");
		pkString = translator.translate("\u03A3 Plankosten");
		cl = new CardLayout();
		setLayout(cl);

		add(getBudgetPanel(parent), "budget");
		add(getHerstellkostenField(parent), "hsk");
		// Runs after both cards are built, since it sets IDs on all four child components.
		initModulAbbild();
	}

	private JMABPanel getBudgetPanel(final Frame parent) {
		// Two columns: the text field takes the remaining width and the button gets a fixed 20;
		// one row of preferred height.
		budgetPanel = new JMABPanel(launcher, new TableLayout(new double[][] { { TableLayout.FILL, 20 }, { TableLayout.PREFERRED } }));
		fBudget = new JxTextField(launcher, "Budget", translator, 30, 0);
		fBudget.setEditable(false);
		budgetButton = new JxButton(launcher, launcher.getGraphic().getIconsForAnything().getCoins(), true);
		budgetButton.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				// Without a planning-state button the dialog opens directly; otherwise it opens
				// only when askPlanungszustand returns true.
				if (planungsZustandButton == null
						|| (planungsZustandButton != null && planungsZustandButton.askPlanungszustand())) {
					new BudgetDialog(launcher, parent, currentElem, modInterface);
				}
			}
		});

		//zusammenbauen
		budgetPanel.add(fBudget, "0,0");
		budgetPanel.add(budgetButton, "1,0");

		return budgetPanel;
	}

	/**
	 * A null elem does nothing, so the previous element and visibility stay in place. rootElem
	 * must not be null, since its planbar flag is read. Every type except INT and INT_ZUK goes
	 * straight to the cost field; INT types may get the budget card.
	 */
	public void setProjektElem(ProjektElement rootElem, ProjektElement elem, Projekttyp projektTyp, Planungsmethode planMethode, boolean isRoot, Double verfuegbarHk) {
		if (elem != null) {
			setVisible(true);
			currentElem = elem;
			this.rootElem = rootElem;
			this.planMethode = planMethode;
			this.isRoot = isRoot;
			this.verfuegbarHK = verfuegbarHk;
			isPlanbar = rootElem.getIsplanbar();

			if (projektTyp != Projekttyp.INT && projektTyp != Projekttyp.INT_ZUK) {
				fillHerstellKostenField();
			} else {
				fillBudgetField();
			}
		}
	}

	/**
	 * Hides the whole panel when the root is not plannable. Planning methods other than the three
	 * handled below leave the field unchanged.
	 */
	private void fillHerstellKostenField() {
		cl.show(this, "hsk");
		if (!isPlanbar) {
			setVisible(false);
		} else {
			setVisible(true);
			if (planMethode == Planungsmethode.TOP_DOWN) {
				// Editable only in APM, PFM or PPM and only for a non-archived element.
				fHerstellKosten.setEditable(isApmOrZPM && currentElem != null && !currentElem.getIsarchiv());

				String hsk = FormatUtils.DECIMAL_MIT_NKS.format((currentElem.getHerstellkostenMax() != null ? currentElem.getHerstellkostenMax().doubleValue() : 0.0));
				String anzeigeNochUebrig = FormatUtils.DECIMAL_MIT_NKS.format((verfuegbarHK != null ? verfuegbarHK.doubleValue() : 0.0));

				fHerstellKosten.setText(hsk);
				// The label carries the amount still available; for example, an available value of
				// 500 gives hkString followed by the formatted 500 in brackets.
				fHerstellKosten.setLabelText(hkString + " (" + anzeigeNochUebrig + ")");
			} else if (planMethode == Planungsmethode.TOP_LEAF) {
				// TOP_LEAF: the root edits its maximum costs, while lower levels show read-only
				// plan costs taken from the accounts.
				if (isRoot) {
					//Ebene 0
					fHerstellKosten.setEditable(isApmOrZPM);
					fHerstellKosten.setLabelText(hkString);
					fHerstellKosten.setText(FormatUtils.DECIMAL_MIT_NKS.format((currentElem.getHerstellkostenMax() != null ? currentElem.getHerstellkostenMax().doubleValue() : 0.0)));
				} else {
					//Ab Ebene 1
					fHerstellKosten.setEditable(false);
					fHerstellKosten.setLabelText(pkString);
					fHerstellKosten.setText(FormatUtils.DECIMAL_MIT_NKS.format((currentElem.getPlanKostenVonKonten())));
				}
			} else if (planMethode == Planungsmethode.BOTTOM_UP) {
				//Ebene 0-x
				fHerstellKosten.setEditable(false);
				fHerstellKosten.setLabelText(pkString);
				// BOTTOM_UP: an active project hides the panel. Otherwise the field shows
				// getSumAllLieferLeistungsartenKosten, and any exception leaves the previous text.
				if (currentElem.isAktivesProjekt()) {
					setVisible(false);
				} else {
					try {
						fHerstellKosten.setText(FormatUtils.DECIMAL_MIT_NKS.format((currentElem.getSumAllLieferLeistungsartenKosten())));
					} catch (Exception e) {
						//Feld bleibt unverändert
					}
				}
			}
		}
	}

	private void fillBudgetField() {
		if (currentElem != null) {
			// The budget card is used only for the root under TOP_DOWN or TOP_LEAF; every other
			// case falls back to the cost field.
			if ((planMethode == Planungsmethode.TOP_DOWN
					|| planMethode == Planungsmethode.TOP_LEAF) && isRoot) {
				setVisible(true);
				cl.show(this, "budget");
				budgetButton.setEnabled(isApmOrZPM && !currentElem.getIsarchiv());
				fBudget.setLabelText(translator.translate("Budget"));
				if (rootElem.getLatestBudget() != null) {
					// The amount comes from the latest budget and the currency short code from the
					// first budget, with "n/a" when there is no currency.
					String kuerzel = (rootElem.getFirstBudget().getWaehrung() != null ? rootElem.getFirstBudget().getWaehrung().getKurzString() : "n/a");
					fBudget.setText(FormatUtils.DECIMAL_MIT_NKS.format(rootElem.getLatestBudget().getBetrag()) + " " + kuerzel);
				} else {
					fBudget.setText("");
				}
			} else {
				fillHerstellKostenField();
			}
		}
	}

	/**
	 * Shows the pending error in a modal dialog, then clears it.
	 */
	public void showErrorMessage() {
		if (error != "") {
			JOptionPane.showMessageDialog(
					parent,
					error,
					translator.translate("Angaben fehlerhaft oder unvollständig"),
					JOptionPane.ERROR_MESSAGE);
			error = "";
		}
	}

	private JxTextField getHerstellkostenField(final Frame parent) {
		fHerstellKosten = new JxTextField(launcher, hkString, translator, 99, 6);

		fHerstellKosten.setEditable(false);
		fHerstellKosten.setToolTipText(translator.translate("<html>Maximal mögliche Herstellkosten des Projektelements.<br>Ein hier vorgegebener Wert kann bei der Vergabe von Plankosten "
				+ "<br>auf und unterhalb dieses Projektelements nicht überschritten werden.</html>"));
		fHerstellKosten.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				// Reverts to the stored maximum when a planning-state button exists and
				// askPlanungszustand returns false. The revert is deferred with invokeLater so the
				// field is not modified during its own change notification.
				if (planungsZustandButton != null
						&& (planungsZustandButton == null
								|| (planungsZustandButton != null && !planungsZustandButton.askPlanungszustand()))) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							fHerstellKosten.setText(FormatUtils.DECIMAL_MIT_NKS.format(currentElem.getHerstellkostenMax() != null ? currentElem.getHerstellkostenMax().doubleValue() : 0.0));
						}
					});
				} else if (fHerstellKosten.getText() != null) {
					Double eingegebenerWert = null;
					// On a parse failure it logs the exception, schedules a restore of the stored
					// value, shows an error and returns without touching the element.
					try {
						eingegebenerWert = FormatUtils.DECIMAL_MIT_NKS.parse(fHerstellKosten.getText()).doubleValue();
					} catch (ParseException e) {
						log.error("Caught Exception", e);
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								fHerstellKosten.setText(FormatUtils.DECIMAL_MIT_NKS.format(currentElem.getHerstellkostenMax() != null ? currentElem.getHerstellkostenMax().doubleValue() : 0.0));
							}
						});
						error = translator.translate("Fehler bei der Eingabe der Herstellkosten");
						showErrorMessage();
						return;
					}
					Double oldKosten = (currentElem.getHerstellkostenMax() == null ? 0.0 : currentElem.getHerstellkostenMax());
					Double verfuegbarHerstellkosten = currentElem.getVerfuegbarHerstellkosten();
					double verfuegbar = verfuegbarHerstellkosten != null ? verfuegbarHerstellkosten.doubleValue() : 999_999_999;
					// The upper limit is what is still available plus the element's own current
					// maximum, because that amount may be reused. Example: 1000 available and a
					// current maximum of 200 give 1200.
					Double nochVerfuegbar = verfuegbar + (oldKosten != null ? oldKosten.doubleValue() : 0);

					Double summeHKAllerChilds = 0.0;
					Double neuKosten = eingegebenerWert;

					// The lower limit is the sum of the children's maxima. For a leaf it is the
					// sum of the cached account amounts if the project is active, and
					// getSumAllLieferLeistungsartenKosten otherwise.
					if (currentElem.getChildCount() > 0) {
						for (ProjektElement child : currentElem.getChildren()) {
							summeHKAllerChilds += (child.getHerstellkostenMax() == null ? 0.0 : child.getHerstellkostenMax());
						}
					} else {
						if (currentElem.isAktivesProjekt()) {
							for (XProjektKonto xproko : launcher.getProjektCache().getXprojektKonten(currentElem)) {
								Double valueToAdd = null;
								valueToAdd = xproko.getSummeBetrag();

								summeHKAllerChilds += ((valueToAdd == null) ? 0.0 : valueToAdd);
							}
						} else {
							summeHKAllerChilds = currentElem.getSumAllLieferLeistungsartenKosten();
						}
					}

					//Die Plankosten inklusive Stunden gelten als Untergrenze
					Double planKostenMitStunden = launcher.getProjektCache().getPlanKostenDatenPSE(currentElem).getPlanKostenMitStunden(currentElem);
					// The larger of that sum and the plan costs with hours wins; for example,
					// children totalling 300 and plan costs of 450 give 450.
					summeHKAllerChilds = Math.max(summeHKAllerChilds.doubleValue(), planKostenMitStunden.doubleValue());

					// Only one limit is checked per edit. Above the upper limit the user is
					// offered the upper value; otherwise, below the lower limit, the lower value.
					// With limits 1200 and 450, an input of 1500 offers 1200, 400 offers 450, and
					// 800 is stored unchanged.
					if (eingegebenerWert > nochVerfuegbar) {
						String nochverf = FormatUtils.DECIMAL_MIT_NKS.format(nochVerfuegbar);
						String waehrung = currentElem.getWaehrung().getName();
						String toShow = translator.translate(String.format(
								"<html>Die Eingabe übersteigt den durch das übergeordnete Element <br>vorgegebenen maximalen Planwert.<br><br>Soll stattdessen der maximal zur Verfügung stehende Betrag von<br>%1$s %2$s<br>verwendet werden?</html>",
								nochverf, waehrung));
						int antwort = JOptionPane.showConfirmDialog(parent, toShow, translator.translate("Hinweis"), JOptionPane.YES_NO_OPTION);
						// Answering No leaves neuKosten null, which restores the old value below.
						neuKosten = (antwort == JOptionPane.YES_OPTION) ? nochVerfuegbar : null;
						if (neuKosten != null) {
							eingegebenerWert = neuKosten;
						}
					} else {
						if (eingegebenerWert < summeHKAllerChilds) {
							//Die Eintragungen in diesem Projektelement wurden bereits vorgenommen, und die Summe der Kosten übersteigt diesen Wert.
							String summe = FormatUtils.DECIMAL_MIT_NKS.format((summeHKAllerChilds));
							String waehrung = currentElem.getWaehrung().getName();
							String toShow = translator.translate(String.format(
									"<html>Der eingegebene Wert der Herstellkosten ist kleiner als die <br>Summe der den unter diesem Element liegenden Elementen zugewiesenen<br>Herstellkosten bzw. Plankosten.<br>Soll stattdessen der minimal notwendige Betrag von<br>%1$s %2$s <br>verwendet werden?</html>",
									summe, waehrung));
							int antwort = JOptionPane.showConfirmDialog(parent, toShow, translator.translate("Hinweis"), JOptionPane.YES_NO_OPTION);
							neuKosten = (antwort == JOptionPane.YES_OPTION) ? summeHKAllerChilds : null;
						}
					}

					// The element is written only here. The field is then reformatted later, so
					// input like 800 is shown in the standard decimal format.
					if (neuKosten != null) {
						currentElem.setHerstellkostenMax(neuKosten);
						// A final copy is needed because neuKosten is reassigned and so cannot be
						// captured by the anonymous Runnable.
						final double duplicate = neuKosten.doubleValue();
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								fHerstellKosten.setText(FormatUtils.DECIMAL_MIT_NKS.format(duplicate));
							}
						});
					} else {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								fHerstellKosten.setText(FormatUtils.DECIMAL_MIT_NKS.format(oldKosten));
							}
						});
					}
				} else {
					// Reached when the field returns null text: shows an error and puts focus back
					// on the field.
					error = translator.translate("Fehler bei der Eingabe der Herstellkosten");
					fHerstellKosten.setFocusOnTextField();
					showErrorMessage();
				}
			}
		});
		return fHerstellKosten;
	}

	/**
	 * Methode, die die IDs der Modulabbildung setzt bzw. verändert
	 */
	private void initModulAbbild() {
		// Panel and budget field share one ID, the button gets its own, and the cost field a
		// separate one.
		budgetPanel.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_Budget", new ModulabbildArgs[] {});
		fBudget.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_Budget", new ModulabbildArgs[] {});
		budgetButton.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_BudgetAendern", new ModulabbildArgs[] {});
		fHerstellKosten.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_herstellkosten", new ModulabbildArgs[] {});
	}

	/**
	 * Passes the same ID to all four child components and then to the panel itself, replacing the
	 * fixed IDs set by initModulAbbild.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		budgetPanel.setEMPSModulAbbildId(id, args);
		fBudget.setEMPSModulAbbildId(id, args);
		budgetButton.setEMPSModulAbbildId(id, args);
		fHerstellKosten.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}
}
