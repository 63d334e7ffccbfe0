/*
 * Shows a dialog that assigns a person to a portfolio with a working-time share in percent, or
 * edits an existing assignment when one is passed. The person search and the percent field both
 * call checkEnabledState, which enables OK once both hold values. On OK the percent is turned into
 * a fraction and is either written onto the person's existing assignment or sent to the data
 * server as a new XPortfolioPerson. Creating an assignment for a person who is already assigned
 * first asks whether to overwrite the old value.
 */
package de.belnevex.emps.projectbase.pfm.portfolio;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilder;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.XPortfolioPerson;

import java.awt.Window;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ProjektDialogPortfolioRessourcenZuordnung extends
		AdmileoDialog {

	private final SearchPersonPanel spp;
	private final AscTextField<Integer> percent;
	/**
	 * The assignment being edited, or null when a new one is created; in edit mode its person is
	 * fixed.
	 */
	private final XPortfolioPerson xPortPers;

	public ProjektDialogPortfolioRessourcenZuordnung(Window parent,
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface,
			final Portfolio portfolio, XPortfolioPerson xportPers) {
		super(parent, moduleInterface, launcherInterface);
		this.xPortPers = xportPers;
		setTitle(xportPers == null ? launcherInterface.getTranslator().translate("Neue Ressourcenzuweisung") : launcherInterface.getTranslator().translate("Ressourcenzuweisung bearbeiten"));
		setSize(350, 260);
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		setEnabledByCommand(CommandActions.OK, false);
		// One column 330 pixels wide and two preferred-height rows: the person search on top and
		// the percent field below.
		this.getMainPanel().setLayout(new JxTableLayout(new double[][] {{330, JxTableLayout.PREFERRED},{JxTableLayout.PREFERRED,JxTableLayout.PREFERRED}}));
		spp = new SearchPersonPanel(
				ProjektDialogPortfolioRessourcenZuordnung.this, moduleInterface, launcherInterface);
		spp.setIsPflichtFeld(true);
		spp.addSearchListener(new SearchListener<Person>() {
			@Override
			public void objectChanged(Person thePerson) {
				checkEnabledState();
			}
		});

		// Accepts whole numbers from 0 to 100 only.
		final TextFieldBuilder<Integer> tfbi = new TextFieldBuilderInteger(
				launcherInterface, this.getTranslator()).minValue(0L).maxValue(100L).caption(this.getTranslator().translate("Arbeitszeit für dieses Portfolio(in %)"));
		percent = tfbi.get();
		percent.setIsPflichtFeld(true);
		percent.setVerifyInputWhenFocusTarget(true);
		percent.getDocument().addDocumentListener(new DocumentListener(){

			@Override
			public void removeUpdate(DocumentEvent e) {
				checkEnabledState();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				checkEnabledState();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				checkEnabledState();
			}

		});

		this.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if(commandAction.equals(CommandActions.OK)){
					// Converts the whole percent into a fraction, for example 40 becomes 0.4,
					// which is the form in which shares are stored and compared.
					final Double prozent = new Double(percent.getValue() / 100.0);
					int doit = JOptionPane.OK_OPTION;
					XPortfolioPerson schonZugeordnet = portfolio.getXPortfolioPerson(spp.getObject());
					// The question is asked only when creating; in edit mode a found assignment is
					// updated without asking.
					if(schonZugeordnet != null && xPortPers == null) {
						// Stored fractions are multiplied back to percent for display, so existing
						// 0.25 and new 0.4 appear as 25.0 and 40.0.
						String text = String.format(translate("<html>Die Person ist bereits mit <b>%1s</b> Prozent zugewiesen.<br>Soll der neue Wert <b>%2s</b> Prozent übernommen werden?<html>"), schonZugeordnet.getProzent().doubleValue() * 100, prozent.doubleValue() * 100);
						doit = UiUtils.showMessageDialog(moduleInterface.getFrame(), text, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, getTranslator());
					}
					// doit stays OK_OPTION when no question was asked; otherwise the answer from the
					// message dialog decides, and OK means apply.
					if(doit == JOptionPane.OK_OPTION){
						// An existing assignment is updated in place instead of creating a second
						// one for the same person.
						if(schonZugeordnet != null) {
							schonZugeordnet.setProzent(prozent);
						}
						else {
							HashMap<String, Object> putMap = new HashMap<String, Object>();
							putMap.put("person_id", spp.getObject().getId());
							putMap.put("portfolio_id", portfolio.getId());
							putMap.put("prozent", prozent);
							getLauncherInterface().getDataserver().createObject(XPortfolioPerson.class, putMap);
						}
					}
				}
				// The dialog closes after OK whether or not anything was saved, and after cancel
				// as well.
				dispose();
			}
		});

		// In edit mode the person cannot be changed; the stored fraction is shown as a rounded
		// whole percent, so 0.333 displays as 33.
		if(xPortPers !=null){
			spp.setObject(xPortPers.getPerson_2());
			spp.setEnabled(false);
			percent.setValue((int) Math.round(xPortPers.getProzent() * 100));
		}
		this.getMainPanel().add(spp, "0,0");
		this.getMainPanel().add(percent, "0,1");
		setVisible(true);
	}

	/**
	 * Enables OK only when a person is chosen and the percent field holds a value.
	 */
	private void checkEnabledState() {
		if(spp.getObject() != null && percent.getValue() != null){
			setEnabledByCommand(CommandActions.OK, true);
		}
		else{
			setEnabledByCommand(CommandActions.OK, false);
		}
	}
}
