/*
 * Menu bar of the contact module, with a file menu and an extras menu added in the constructor
 * after the base bar is built from the launcher's graphics, translator, help and window menu. The
 * file menu's one item closes the module. The extras menu holds one item that works on the Swing
 * event thread. It deletes each work contract whose second person is a free contact, then tries to
 * delete each free contact, logging progress every hundred steps.
 */
package de.belnevex.emps.ktm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MenueLeiste extends AscMenubar implements UIKonstanten {
	private static final Logger log = LoggerFactory.getLogger(MenueLeiste.class);

	private static final long serialVersionUID = -3059651481929411157L;

	private final LauncherInterface launcher;

    private final Translator dict;

    private JMABMenu fileMenu;

    private final ModuleInterface moduleInterface;
    private JMABMenuItem beenden;

    private JMABMenu extrsMenu;

    public MenueLeiste(ModuleInterface moduleInterface, LauncherInterface lau) {
    	super(lau, lau.getGraphic(), lau.getTranslator(), lau.getHelp(), lau.createWindowMenu(), lau.getLinkHilfeOfLoginPorsonOrDefault());
    	this.moduleInterface = moduleInterface;
        this.launcher = lau;
        dict = launcher.getTranslator();
        super.add(getDateimenu());
        super.add(getExtraMenu());
    }

    /**
     * Built lazily and cached in fileMenu, so repeated calls return the same menu.
     */
    private JMABMenu getDateimenu() {
        if (fileMenu == null) {
            fileMenu = new JMABMenu(launcher, dict.translate("Datei"));
            fileMenu.setMnemonic('D');
            beenden = new JMABMenuItem(launcher, "Beenden");
            beenden.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    moduleInterface.close();
                }
            });
            // Ctrl+E triggers Beenden, which closes the module through moduleInterface.
            beenden.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK));

            fileMenu.add(beenden);
        }
        return fileMenu;
    }

	private JMABMenu getExtraMenu() {
        if(extrsMenu == null){
            extrsMenu = new JMABMenu(launcher, dict.translate("Extras"));

            JMABMenuItem xmlTest = new JMABMenuItem(launcher, dict.translate("XML Test"));
            xmlTest.addActionListener(new ActionListener() {
    			@Override
    			public void actionPerformed(ActionEvent e) {
					// Both lists are copied at click time, and the loops below run over these
					// copies.
					List<KontaktInterface> delList = new LinkedList<KontaktInterface>(launcher.getDataserver().getGM().getAllKontakte());
					List<Workcontract> delWork = new LinkedList<Workcontract>(launcher.getDataserver().getAllWorkcontracts());

					// The deletion is queued on the Swing event thread and runs after this click
					// handler returns.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							int counter = 1;
							for (Workcontract workcontract : delWork) {
    							if (workcontract.getPerson_2() != null) {
    								if(workcontract.getPerson_2().isFreierKontakt()){
    									workcontract.removeFromSystem();
    									counter++;
    								}
    							}
    							// counter starts at 1, so the first log comes after 99 deletions.
    							// The line then repeats for each following contract until the next
    							// deletion moves counter on.
    							if(counter % 100 == 0)log.info("{} Workcontacts gelöscht", counter);
    						}

							// counter is reset and now counts every contact checked, free or not,
							// so these logs report contacts processed rather than deleted.
							counter = 0;
							PerformanceMeter pm = new PerformanceMeter("Lösche freie Kontakte");

							for (KontaktInterface kontakt : delList) {
    							if (kontakt.isFreierKontakt()) {
    								try {
    									// Only PERSON and FIRMA types are deleted. Any exception
    									// is caught and the contact is logged, so one failing
    									// contact does not stop the run.
    									switch (kontakt.getKontakt_typ()) {
										case PERSON:
											((Person)kontakt).removeFromSystem();
											break;
										case FIRMA:
											((Company)kontakt).removeFromSystem();
											break;
										}
							   		} catch (Exception e) {
							   			log.info("{}", kontakt);
									}
    							}
    							counter++;
    							if(counter % 100 == 0){
    								// Every hundred contacts the performance meter reports its
    								// timing.
    								pm.finished(true);
    								log.info("{} Kontakte gelöscht", counter);
    							}
    						}
							log.info("Ende");
						}
					});

    			}
    		});
        }

        return extrsMenu;
    }
}
