/*
 * Builds the right-click menu for a single Stundenbuchung in the person's AZV tab and wires each
 * entry to that tab's state. Every non-null booking gets Umbuchen. A booking gets Löschen only
 * while it has not been transferred. It gets a ticked Gesperrt checkbox only once it has been
 * transferred and has a Zuordnung. Löschen reuses one action object owned by TabPersonAZV. The
 * rebooking dialog clears the tab's selections before it opens and restores the previous buchbar
 * when it closes.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.ogm.dialog.EntsperrenFehlerdialog;
import de.belnevex.emps.ogm.dialog.StundenUmbuchenDialog;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Kontext-Menü zu einer Stundenbuchung
 */
public class KontextStundenbuchung extends AbstractKontextMenueEMPS {
    /**
     * Owning tab; supplies the shared delete action, the selection panes, the person, the date and
     * the parent window for dialogs.
     */
    private final TabPersonAZV tabPersonAZV;

    public KontextStundenbuchung(ModuleInterface moduleInterface, LauncherInterface launcher, TabPersonAZV tabPersonAZV) {
        super(moduleInterface.getFrame(), moduleInterface, launcher);
        this.tabPersonAZV = tabPersonAZV;
    }

    /**
     * The two booking-dependent entries exclude each other: an untransferred booking gets Löschen,
     * a transferred one with a Zuordnung gets Gesperrt, and a transferred one without a Zuordnung
     * gets only Umbuchen.
     */
    protected void kontextMenue(Object obj, int x, int y) {
        // A non-Stundenbuchung argument throws ClassCastException here; null produces an empty
        // menu.
        Stundenbuchung buchung = (Stundenbuchung) obj;
        if (buchung != null) {
            add(getUmbuchen(buchung.getAbstractBuchbar()));
            if(!buchung.getWurdeUebertragen()) {
                add(getLoeschen(buchung));
            }
            if(buchung.getWurdeUebertragen() && buchung.getZuordnung() != null) {
                add(getGesperrt(buchung));
            }
        }
    }
    /**
     * Returns null for any input.
     */
    @Override
    public Object transform(Object obj) {
        return null;
    }

    /**
     * Hands the object back unchanged.
     */
    public Object transformForInspect(Object obj) {
        return obj;
    }

    private JMABMenuItemLesendGleichKeinRecht getLoeschen(Stundenbuchung buchung) {
        // The action instance is shared, so its buchung field must be set before the item is
        // built; it holds the booking of the most recently opened menu.
        tabPersonAZV.getBuchungLoeschenAction().buchung = buchung;
        JMABMenuItemLesendGleichKeinRecht item = new JMABMenuItemLesendGleichKeinRecht(launcher, tabPersonAZV.getBuchungLoeschenAction());
        // The Person icon set's delete icon is used for this entry.
        Icon icon = graphic.getIconsForPerson().getPerson().getIconDelete();
        item.setIcon(icon);
        item.setText(dict.translate("Löschen"));
        item.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.L_Azv");
        return item;
    }

    private Component getGesperrt(final Stundenbuchung stundenbuchung) {
            final JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(launcher, dict.translate("Gesperrt"));
            item.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_Entsperren");
            // Always ticked on creation, because kontextMenue adds this item only for transferred
            // bookings.
            item.setSelected(stundenbuchung.getWurdeUebertragen());
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    boolean selected = item.isSelected();
                    // Only unticking does anything; ticking the box again triggers no call.
                    if(!selected) {
                        // Unlocking goes through a Storno booking by the logged-in user, and only
                        // when the Zuordnung still permits booking and the booking was not
                        // imported; any other case shows the error dialog for this one booking.
                        if(stundenbuchung.getZuordnung().isBuchungErlaubt() && stundenbuchung.getWurdeImportiert() == null) {
                            tabPersonAZV.getPerson().createStornoBuchung((Person) launcher.getLoginPerson(), stundenbuchung, false);
                        } else {
                            Set<Stundenbuchung> fehler = new HashSet<>();
                            fehler.add(stundenbuchung);
                            new EntsperrenFehlerdialog(moduleInterface, launcher, fehler, tabPersonAZV.getParentWindow());
                        }
                    }
                }
            });
            // Imported bookings cannot be unlocked, so the item is disabled and its tooltip gives
            // the reason.
            if(stundenbuchung.getWurdeImportiert() != null) {
                item.setEnabled(false);
                item.setToolTipText(item.getText(), Stundenbuchung.STUNDENBUCHUNG_NICHT_ENTSPERREN_WEGEN_IMPORTIERT.toString());
            }
            return item;
        }

    private JMABMenuItem getUmbuchen(final IAbstractBuchbar buchbar) {
        Icon icon = graphic.getIconsForProject().getWorkpackageUmbuchen();
        JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Umbuchen"), icon);
        item.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_Umbuchen");
        final Person person = tabPersonAZV.getPerson();
        item.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Bookings on a plain IAbstractBuchbar skip this check; only an AP assignment can
                // refuse booking.
                if (buchbar instanceof IAbstractBuchbareAPZuordnung && !((IAbstractBuchbareAPZuordnung) buchbar).isBuchungErlaubt()) {
                    JOptionPane.showMessageDialog(tabPersonAZV.getParentWindow(),
                            dict.translate("Auf dieses Arbeitspaket darf zur Zeit nicht gebucht werden."));
                } else {
                    DateUtil date = tabPersonAZV.getDate();
                    final PaneArbeitspaketauswahl paneArbeitspaketAuswahl = tabPersonAZV.getPaneArbeitspaketAuswahl();
                    // Clears the work-package, date-table, current-booking and value-table
                    // selections before the dialog opens.
                    paneArbeitspaketAuswahl.selectObject(null);
                    tabPersonAZV.getTableBuchungenDatum().selectObject(null);
                    tabPersonAZV.setStundenbuchungObject(null);
                    tabPersonAZV.getPanelBuchung().getTableWerte().setBuchbar(null);
                    final StundenUmbuchenDialog stundenUmbuchenDialog = new StundenUmbuchenDialog(moduleInterface, launcher, buchbar, person, date);
                    stundenUmbuchenDialog.addDisposeListener(new StundenUmbuchenDialog.DisposeListener() {
                        @Override
                        public void disposed() {
                            // When the dialog is disposed, the buchbar it reports as old is
                            // reselected in the work-package pane.
                            paneArbeitspaketAuswahl.selectObject((PersistentEMPSObject) stundenUmbuchenDialog.getOldBuchbar());
                        }
                    });

                }
            }
        });
        return item;
    }
}
