/*
 * Shows four read-only totals for the controller's current query: the number of all actions, of
 * open actions, of overdue actions, and the average completion. fill() detaches the panel from
 * every object it listened to before, then registers it on the current query and on each of that
 * query's actions. It then calls doUpdate, which reads the totals from the query. After that, the
 * listener callbacks call doUpdate again whenever a registered object changes, so the fields
 * follow the data without another fill().
 */
package de.belnevex.emps.aam.gui.vorgang.aktionen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.common.GenericComponentFactory;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryAktion;

import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;

/**
 * Acts both as the display and as the EMPSObjectListener on the query and its actions, so every
 * callback leads back to doUpdate.
 */
public class AktionenSummenPanel extends JMABPanel implements EMPSObjectListener{
	
	private final static int GAP = 3;
	private final static double FILL = TableLayout.FILL;
	private final static double PREFERRED = TableLayout.PREFERRED;

	private final AamController controller;
	private JxTextField summeUeberfaelligeTf;
	private JxTextField summeOffeneTf;
	private JxTextField summeAlleTf;
	private JxTextField textfieldFertigstellungsgrad;
	
	private ProjectQuery currentQuery;
	
	/**
	 * Holds exactly the objects this panel is registered on, so the next fill() can remove the
	 * listener from them; without it an old query would keep updating the fields after a switch.
	 */
	private final List<PersistentEMPSObject> objWithListener = new LinkedList<PersistentEMPSObject>();

	public AktionenSummenPanel(AamController ctrl) {
		super(ctrl.getLauncher());
		this.controller = ctrl;
		init();
	}

	/**
	 * The outer columns and rows have zero size and only frame one PREFERRED-height row of four
	 * equal FILL columns, so the fields share the width evenly with a GAP of 3 between them.
	 */
	private void init() {
		// Border
		this.setBorder(BorderFactory.createTitledBorder(controller.tr("Summen")));
		
		// Layout
		TableLayout tableLayout = new TableLayout(new double[][] {{0,FILL,FILL,FILL,FILL,0},{0,PREFERRED,0}});
		tableLayout.setHGap(GAP);
		tableLayout.setVGap(GAP);
		this.setLayout(tableLayout);
		
		// Cells are "column,row"; left to right the fields show total, open, overdue and average
		// completion.
		this.add(getSummeAlleTf(), "1,1");
		this.add(getSummeOffeneTf(), "2,1");
		this.add(getSummeUeberfaelligeTf(), "3,1");
		this.add(getTextFieldFertigstellungsgrad(), "4,1");
	}

	/**
	 * Each field getter creates its field on the first call only, so init, setEMPSModulAbbildId
	 * and doUpdate all work on the same instance.
	 */
	private JxTextField getSummeUeberfaelligeTf() {
		if (summeUeberfaelligeTf == null) {
			summeUeberfaelligeTf = GenericComponentFactory.createUneditableJxTextField(controller.tr("überfällige Aktionen"), controller.getTranslator(), controller.getLauncher());
		}
		return summeUeberfaelligeTf;
	}
	
	private JxTextField getSummeOffeneTf() {
		if (summeOffeneTf == null) {
			summeOffeneTf = GenericComponentFactory.createUneditableJxTextField(controller.tr("noch offene Aktionen"), controller.getTranslator(), controller.getLauncher());
		}
		return summeOffeneTf;
	}
	
	private JxTextField getSummeAlleTf() {
		if (summeAlleTf == null) {
			summeAlleTf = GenericComponentFactory.createUneditableJxTextField(controller.tr("Aktionen gesamt"), controller.getTranslator(), controller.getLauncher());
		}
		return summeAlleTf;
	}
	
	private JxTextField getTextFieldFertigstellungsgrad() {
		if(textfieldFertigstellungsgrad == null) {
			textfieldFertigstellungsgrad = GenericComponentFactory.createUneditableJxTextField(controller.tr("∅ Fertigstellung"), controller.getTranslator(), controller.getLauncher());
			textfieldFertigstellungsgrad.setToolTipText(controller.tr("∅ Fertigstellung"),
					controller.tr("Durchschnittlicher Fertigstellungsgrad aller Aktionen."));
		}
		return textfieldFertigstellungsgrad;
	}
	
	/**
	 * Passes the same id and args to the panel and to each of the four fields, so the fields are
	 * mapped under the panel's module id.
	 */
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getSummeAlleTf().setEMPSModulAbbildId(id, args);
		getSummeOffeneTf().setEMPSModulAbbildId(id, args);
		getSummeUeberfaelligeTf().setEMPSModulAbbildId(id, args);
		getTextFieldFertigstellungsgrad().setEMPSModulAbbildId(id, args);
	}

	//******************** public *******************
	public void fill() {
		// The old registrations must be removed before currentQuery is replaced; otherwise the
		// panel would stay registered on the previous query's objects.
		for (PersistentEMPSObject obj : objWithListener) {
			obj.removeEMPSObjectListener(this);
		}
		objWithListener.clear();

		// When there is no current query, no listener is added and doUpdate clears all four
		// fields.
		currentQuery = controller.getCurrentQuery();
		if (currentQuery != null) {
			currentQuery.addEMPSObjectListener(this);
			objWithListener.add(currentQuery);
			// Only the actions the query has at this call get the listener; actions added later
			// are covered only after the next fill().
			for (ProjectQueryAktion action : currentQuery.getAktionen()) {
				action.addEMPSObjectListener(this);
				objWithListener.add(action);
			}
		}
		
		doUpdate();
	}

	/**
	 * Reads the totals fresh from the query on each call; no value is cached here. For example, a
	 * query with 5 actions, 2 of them open and 1 overdue shows "5", "2" and "1". The average is
	 * formatted through PercentValue.
	 */
	private void doUpdate() {
		if (currentQuery != null) {
			int summeAktionen = currentQuery.getSummeAktionen();
			int summeAktionenOffen = currentQuery.getSummeAktionenOffen();
			int summeAktionenUeberfaellig = currentQuery.getSummeAktionenUeberfaellig();
			int fg = currentQuery.getDurchschnittlichenFgAktionen();
			
			getSummeAlleTf().setText(summeAktionen + "");
			getSummeOffeneTf().setText(summeAktionenOffen + "");
			getSummeUeberfaelligeTf().setText(summeAktionenUeberfaellig + "");
			getTextFieldFertigstellungsgrad().setText(new PercentValue( fg).getString());
		} 
		else {
			setClear();
		}
	}

	/**
	 * Empties all four fields; used when no query is current.
	 */
	private void setClear() {
		getSummeAlleTf().setText("");
		getSummeOffeneTf().setText("");
		getSummeUeberfaelligeTf().setText("");
		getTextFieldFertigstellungsgrad().setText("");
	}

	/**
	 * Any attribute change on any registered object recomputes all four values, whatever the
	 * attribute is.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object arg) {
		doUpdate();
	}

	/**
	 * Only a new ProjectQueryAktion changes the totals; creation events for other types are
	 * ignored.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof ProjectQueryAktion) {
			doUpdate();
		}
	}

	/**
	 * As with creation, only a deleted ProjectQueryAktion triggers a refresh.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof ProjectQueryAktion) {
			doUpdate();
		}
	}
}
