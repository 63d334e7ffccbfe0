/*
 * Card panel that shows one of five tabbed panes for the element selected elsewhere: an
 * order/delivery record, a position of one, or a work package whose type picks the pane. Each
 * setter shows a card by name, records that pane in currentTabbedPane and hands the element to it.
 * The current work package is watched, and a change of its type re-runs setCurrentAP so the view
 * follows the new type. Switching to an order/delivery view drops that listener and clears
 * currentAP.
 */
package de.belnevex.emps.mpm.gui.ap;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.ApBLVTabbedPane;
import de.belnevex.emps.mpm.gui.ap.nichtplanbar.ApNichtPlanbarTabbedPane;
import de.belnevex.emps.mpm.gui.ap.nichtplanbar.ISelectNotizTab;
import de.belnevex.emps.mpm.gui.ap.personalvermittlung.ApPersonalVermittlungTabbedPane;
import de.belnevex.emps.mpm.gui.ap.planbar.ApPlanbarTabbedPane;
import de.belnevex.emps.mpm.gui.ap.werkvertrag.ApExtWVTabbedPane;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.SwingUtilities;

public class ApMain extends JMABPanel
{

	private static final long serialVersionUID = 180723558222294421L;
	private final ApPlanbarTabbedPane planbar;
	private final ApNichtPlanbarTabbedPane nichtPlanbar;
	private final ApBLVTabbedPane bestellungLieferung;
	private final ApPersonalVermittlungTabbedPane personalVermittlung;
	/**
	 * The CardLayout installed in the constructor, cast back from getLayout so show() can be
	 * called with the card names given to add.
	 */
	private final CardLayout cl;
	private final ApExtWVTabbedPane externWV;
	/**
	 * Work package the type listener is attached to; null while an order/delivery view is shown.
	 */
	private Arbeitspaket currentAP;
	/**
	 * Pane chosen by the last setter; showNotizTab forwards to it.
	 */
	private Component currentTabbedPane;

	public ApMain(ModuleInterface moduleInterface, RRMHandler rrmHandler)
	{
		super(rrmHandler);
		setLayout(new CardLayout());

		planbar = new ApPlanbarTabbedPane(Dispatcher.getInstance().getLauncher());
		planbar.setEMPSModulAbbildId(
			"M_PJM.L_Arbeitspakete.L_planbareDL-AP",
			new ModulabbildArgs[0]
		);
		nichtPlanbar = new ApNichtPlanbarTabbedPane(Dispatcher.getInstance().getLauncher());
		bestellungLieferung = new ApBLVTabbedPane();
		externWV = new ApExtWVTabbedPane(moduleInterface,Dispatcher.getInstance().getLauncher());
		personalVermittlung = new ApPersonalVermittlungTabbedPane(rrmHandler);
		
		add(planbar, "planbarIntern");
		add(nichtPlanbar, "nichtPlanbar");
		add(bestellungLieferung, "bestellungLieferung");
		add(externWV,"externWV");
		add(personalVermittlung,"personalVermittlung");
		
		cl = (CardLayout) getLayout();
	}

	public void setCurrentBLV(BestellungLieferungVersand blv)
	{
		// Detaching before clearing keeps a later type change of the old package from switching
		// this panel back to a work-package card.
		if (currentAP != null) currentAP.removeEMPSObjectListener(apTypListener);
		currentAP = null;
		
		cl.show(this, "bestellungLieferung");
		currentTabbedPane = bestellungLieferung;
		bestellungLieferung.setCurrentBLV(blv);
	}
	
	public void setCurrentBlvPosition(BlvPosition position)
	{
		if (currentAP != null) {
			currentAP.removeEMPSObjectListener(apTypListener);
		}
		currentAP = null;
		
		cl.show(this, "bestellungLieferung");
		currentTabbedPane = bestellungLieferung;
		bestellungLieferung.setCurrentBlvPosition(position);
	}

	/**
	 * ap must not be null, because the listener is added to it at once; the previous package's
	 * listener is removed first, so only one package is watched. Example: type NICHT_PLANBAR shows
	 * the nichtPlanbar card, and a missing or unlisted type falls back to the planbar card.
	 */
	public void setCurrentAP(Arbeitspaket ap)
	{
		if (currentAP != null) currentAP.removeEMPSObjectListener(apTypListener);
		currentAP = ap;
		currentAP.addEMPSObjectListener(apTypListener);
		
		APTyp apTyp = ap.getTyp();
		if (apTyp != null)
		{
			switch(apTyp.getJavaConstant())
			{
			case APTyp.PLANBAR:
			case APTyp.PLANBAR_EXTERN_INTERN:
				cl.show(this, "planbarIntern");
				currentTabbedPane = planbar;
				planbar.setCurrentAP(ap);
				break;
			case APTyp.NICHT_PLANBAR:
				cl.show(this, "nichtPlanbar");
				currentTabbedPane = nichtPlanbar;
				nichtPlanbar.setCurrentAP(ap);
				break;
			case APTyp.PLANBAR_EXTERN_WERKVERTRAG:
				cl.show(this,"externWV");
				currentTabbedPane = externWV;
				externWV.setCurrentElement(ap);
				break;
			case APTyp.NICHT_PLANBAR_NICHT_BUCHBAR_PERSONALVERLEIH:
				cl.show(this,"personalVermittlung");
				currentTabbedPane = personalVermittlung;
				personalVermittlung.setCurrentAP(ap);
				break;
			default:
				cl.show(this, "planbarIntern");
				currentTabbedPane = planbar;
				planbar.setCurrentAP(ap);
				break;
			}
		}
		else 
		{
			cl.show(this, "planbarIntern");
			currentTabbedPane = planbar;
			planbar.setCurrentAP(ap);
		}
	}
	
	
	/**
	 * The card follows the assignment's package type: not plannable is checked first, then
	 * personnel placement, and anything else shows the planbar card. currentTabbedPane and
	 * currentAP are not changed here.
	 */
	public void selectZuordnung(IAbstractAPZuordnung apz)
	{
		if (apz.getArbeitspaket().getTyp().isNichtPlanbar())
		{
			cl.show(this, "nichtPlanbar");
			nichtPlanbar.selectZuordnung(apz);
		} 
		else if (apz.getArbeitspaket().getTyp().isNichtPlanbarNichtBuchbarPersonalvermittlung())
		{
			cl.show(this, "personalVermittlung");
			personalVermittlung.selectZuordnung(apz);
		}
		else
		{
			cl.show(this, "planbarIntern");
			planbar.selectZuordnung(apz);
		}
	}

	public Arbeitspaket getCurrentAP()
	{
		return currentAP;
	}
	
	/**
	 * Created before the constructor body runs, so it exists for every setter. Only the attribute
	 * aptyp_id, matched case-insensitively, triggers a refresh. invokeLater runs that refresh on
	 * the Swing event thread and reads currentAP when it runs, not when the event fired.
	 */
	private final EMPSObjectListener apTypListener = new EMPSObjectListener()
	{
		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject o)
		{
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject o)
		{
		}

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object oldValue)
		{
			if (attribute.equalsIgnoreCase("aptyp_id")) //$NON-NLS-1$
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						setCurrentAP(currentAP);
					}
				});
				
			}

		}
	};

	/**
	 * Only panes that implement ISelectNotizTab can switch to their note tab; for any other pane
	 * this does nothing.
	 */
	public void showNotizTab()
	{
		if (currentTabbedPane instanceof ISelectNotizTab)
		{
			((ISelectNotizTab) currentTabbedPane).selectNotizTab();
		}
		
	}

}
