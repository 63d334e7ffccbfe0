/*
 * Shows a scrollable component tree containing one settings form per fuzzy-search settings set,
 * followed by an actions node. Its button loads the duplicate-test settings and asks the data
 * server to check all contacts against them. It then opens a dialog with the differences found.
 * The listener callbacks required by EMPSObjectListener have empty bodies.
 */
package de.belnevex.emps.skm.gui.dubletten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dublettencheck.DublettenFormularPanel;
import de.belnevex.emps.base.ui.dublettencheck.DublettentestDialog;
import de.belnevex.emps.base.ui.dublettencheck.UnscharfeSucheEinstellungenLoader;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.geschaeftsmanagement.unscharfesuche.einstellungen.UnscharfeSucheEinstellungen;
import de.belnevex.emps.server.dataModel.ktm.dubletten.KontaktDifference;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DublettenPanel extends JMABPanel implements EMPSObjectListener{

	private static final Logger log = LoggerFactory.getLogger(DublettenPanel.class);
	private static final long serialVersionUID = 1L;
	
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	
	private JPanel panelAktionen;
	private final Translator dict;
	private JButton jBDublettenTestStart;
	
	public DublettenPanel(ModuleInterface moduleInterface, LauncherInterface launcher){
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.FILL}}));
		// The tree is identified by this class's canonical name and configured from the module
		// properties stored under "COMPONENTTREE".
		final ComponentTree componentTree = new ComponentTree(launcher, this.getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
		
		// Adds one node per enum constant in declaration order, each labelled with its translated
		// name.
		for(UnscharfeSucheEinstellungenLoader.EinstellungsSet einstellungsSet : UnscharfeSucheEinstellungenLoader.EinstellungsSet.values()){
			componentTree.addNode(dict.translate(einstellungsSet.getName()), new DublettenFormularPanel(launcher, einstellungsSet,true));
		}
		componentTree.addNode(dict.translate("Aktionen"), getPanelAktionen());
		add(new JMABScrollPane(launcher, componentTree), "0,0");
	}


	private JPanel getPanelAktionen() {
		if(panelAktionen == null){
			// The zero-width outer column and row put the button alone in cell 1,1 at its
			// preferred size.
			panelAktionen = new JPanel(new TableLayout(new double[][]{{0,TableLayout.PREFERRED,0},{0,TableLayout.PREFERRED,0}}));

			jBDublettenTestStart = new JButton(dict.translate("Dublettentest starten"));
			// Swing calls this on the event dispatch thread, so the interface waits until the
			// server-side check returns.
			jBDublettenTestStart.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The server's results are copied into a fresh list, which is then the one
					// handed to both the log and the dialog.
					List<KontaktDifference> returnList = new LinkedList<KontaktDifference>();

					final UnscharfeSucheEinstellungenLoader einstellungenLoader = new UnscharfeSucheEinstellungenLoader(launcher);
					

					// Always uses the DUBLETTENTEST set, whatever the forms above show; the false
					// argument is passed unchanged to the loader.
					UnscharfeSucheEinstellungen einstellungen = einstellungenLoader.getEinstellungen(UnscharfeSucheEinstellungenLoader.EinstellungsSet.DUBLETTENTEST, false);
					
					returnList.addAll(launcher.getDataserver().getGM().checkAlleKontakteAufDubletten(einstellungen));
					
					log.info("Anzahl der gefundenen Dubletten: {}", returnList.size());
					
					// The button relies on the dialog's constructor to present the results, since
					// no reference to it is kept.
					new DublettentestDialog(returnList, launcher, moduleInterface);
				}
			});
			
			panelAktionen.add(jBDublettenTestStart, "1,1");
		}
		return panelAktionen;
	}


	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute,
			Object obj) {
		
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		
	}
}
