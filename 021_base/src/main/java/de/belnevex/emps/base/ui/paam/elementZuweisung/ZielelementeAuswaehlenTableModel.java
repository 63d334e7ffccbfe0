/*
 * Builds the table model for a dialog in which rows of ElementeZuweisenDataCollection are listed
 * and the user ticks the ones to assign. The constructor registers eight columns. Each column is a
 * ColumnDelegate that pairs a renderer type and a translated header with a ColumnValue, which
 * wraps row data together with the row's foreground and background colors. Every column returns
 * the same row tooltip, translated through the launcher's translator. Only the first column has a
 * setter, so the row's zuweisen flag is the only state the table edits. setData replaces all rows,
 * and the selection queries scan every row for that flag.
 */
package de.belnevex.emps.base.ui.paam.elementZuweisung;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ElementeZuweisenDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public class ZielelementeAuswaehlenTableModel extends ListTableModel<ElementeZuweisenDataCollection> {

    private static final long serialVersionUID = 1L;

    protected PaamBaumelement paamBaumelement;

    public ZielelementeAuswaehlenTableModel(final Window parent, final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
        super();

        // Checkbox column that reads and writes the row's zuweisen flag, so the selection methods
        // below see exactly what the user ticked here.
        this.addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.ZUWEISEN(true), new ColumnValue<ElementeZuweisenDataCollection>() {
            @Override
            public Object getValue(final ElementeZuweisenDataCollection zeile) {
                return new FormattedBoolean(zeile.getZuweisen(), zeile.getForegroundColor(), zeile.getBackgroundColor());
            }

            @Override
            public String getTooltipText(final ElementeZuweisenDataCollection zeile) {
                return zeile.getTooltipText(launcherInterface.getTranslator());
            }
        }, new ColumnValueSetter<ElementeZuweisenDataCollection>() {
            @Override
            public void setValue(final ElementeZuweisenDataCollection zeile, final Object newValue) {
                // The editor's value is cast straight to Boolean; a value of any other type would
                // throw ClassCastException here.
                zeile.setZuweisen((Boolean) newValue);
            }

            @Override
            public boolean isEditable(final ElementeZuweisenDataCollection zeile) {
                // Rows that are already contained or that are structuring elements stay locked, so
                // their tick can't be changed from the table.
                return !zeile.getBereitsEnthalten() && !zeile.getStrukturierendesElement();
            }
        }));
        // The icon cell also carries the row's category and sub-element flags, which are set after
        // construction because the FormattedIconObject constructor only takes the icon and the
        // colors.
        this.addColumn(new ColumnDelegate(FormattedIconObject.class, TranslatorTextePaam.ICON(true), new ColumnValue<ElementeZuweisenDataCollection>() {
            @Override
            public Object getValue(final ElementeZuweisenDataCollection zeile) {
                FormattedIconObject formattedIconObject = new FormattedIconObject(zeile.getIcon(), zeile.getForegroundColor(), zeile.getBackgroundColor());
                formattedIconObject.setKategorie(zeile.getIsKategorie());
                formattedIconObject.setUnterelement(zeile.getIsUnterelement());
                return formattedIconObject;
            }

            @Override
            public String getTooltipText(final ElementeZuweisenDataCollection zeile) {
                return zeile.getTooltipText(launcherInterface.getTranslator());
            }
        }));
        this.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.STRUKTURNUMMER(true), new ColumnValue<ElementeZuweisenDataCollection>() {
            @Override
            public Object getValue(final ElementeZuweisenDataCollection zeile) {
                return new FormattedString(zeile.getStrukturnummerFull(), zeile.getForegroundColor(), zeile.getBackgroundColor());
            }

            @Override
            public String getTooltipText(final ElementeZuweisenDataCollection zeile) {
                return zeile.getTooltipText(launcherInterface.getTranslator());
            }
        }));
        this.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.KUERZEL(true), new ColumnValue<ElementeZuweisenDataCollection>() {
            @Override
            public Object getValue(final ElementeZuweisenDataCollection zeile) {
                return new FormattedString(zeile.getKurzzeichen(), zeile.getForegroundColor(), zeile.getBackgroundColor());
            }

            @Override
            public String getTooltipText(final ElementeZuweisenDataCollection zeile) {
                return zeile.getTooltipText(launcherInterface.getTranslator());
            }
        }));
        this.addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorTextePaam.NUMMER(true), new ColumnValue<ElementeZuweisenDataCollection>() {
            @Override
            public Object getValue(final ElementeZuweisenDataCollection zeile) {
                long nummer = zeile.getNummer();
                // A number of -1 yields null, so the cell stays empty instead of showing -1; for
                // example nummer 42 becomes a FormattedNumber, while -1 shows nothing.
                if(nummer == -1) {
                    return null;
                }
                return new FormattedNumber(nummer, zeile.getForegroundColor(), zeile.getBackgroundColor());
            }

            @Override
            public String getTooltipText(final ElementeZuweisenDataCollection zeile) {
                return zeile.getTooltipText(launcherInterface.getTranslator());
            }
        }));
        this.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<ElementeZuweisenDataCollection>() {
            @Override
            public Object getValue(final ElementeZuweisenDataCollection zeile) {
                return new FormattedString(zeile.getName(), zeile.getForegroundColor(), zeile.getBackgroundColor());
            }

            @Override
            public String getTooltipText(final ElementeZuweisenDataCollection zeile) {
                return zeile.getTooltipText(launcherInterface.getTranslator());
            }
        }));
        this.addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.BESCHREIBUNG(true), new ColumnValue<ElementeZuweisenDataCollection>() {
            @Override
            public Object getValue(final ElementeZuweisenDataCollection zeile) {

                // Unlike the other columns, the description cell only receives the background
                // color; no foreground color is passed to HTMLString.
                HTMLString beschreibungsPanelString = new HTMLString(zeile.getBeschreibung());
                beschreibungsPanelString.setBackgroundColor(zeile.getBackgroundColor());
                return beschreibungsPanelString;
            }

            @Override
            public String getTooltipText(final ElementeZuweisenDataCollection zeile) {
                return zeile.getTooltipText(launcherInterface.getTranslator());
            }
        }));
        // Shows the same bereitsEnthalten flag that locks the checkbox column; its header is
        // translated through StringUtils instead of a TranslatorTextePaam constant.
        this.addColumn(new ColumnDelegate(FormattedBoolean.class, StringUtils.translate("Bereits zugewiesen"), new ColumnValue<ElementeZuweisenDataCollection>() {
            @Override
            public Object getValue(final ElementeZuweisenDataCollection zeile) {
                return new FormattedBoolean(zeile.getBereitsEnthalten(), zeile.getForegroundColor(), zeile.getBackgroundColor());
            }

            @Override
            public String getTooltipText(final ElementeZuweisenDataCollection zeile) {
                return zeile.getTooltipText(launcherInterface.getTranslator());
            }
        }));
    }

    /**
     * Clearing first makes repeated calls replace the rows instead of appending to them; a null
     * list leaves the table empty.
     */
    public void setData(final List<ElementeZuweisenDataCollection> list) {
        super.clear();
        if (list != null) {
            super.addAll(list);
        }
    }

    /**
     * 
     * @return the number of selected ElementeZuweisenDataCollection
     */
    public int getSelectedColumnCount() {
        // Returns the number of rows whose zuweisen flag is set, by building the whole selected
        // list and taking its size, so each call walks all rows.
        return getSelectedElementeZuweisenDataCollections().size();
    }

    /**
     * 
     * @return the ElementeZuweisenDataCollection which are selected
     */
    public List<ElementeZuweisenDataCollection> getSelectedElementeZuweisenDataCollections() {
        // A fresh list is built on each call, so callers can change it without touching the
        // model's rows.
        final List<ElementeZuweisenDataCollection> list = new ArrayList<ElementeZuweisenDataCollection>();

        for(final ElementeZuweisenDataCollection dataCollection : this) {
            // Only ticked rows are collected, and they keep the order they have in the model.
            if(dataCollection.getZuweisen()) {
                list.add(dataCollection);
            }
        }

        return list;
    }

    /**
     * @return if there is a ElementeZuweisenDataCollection selected
     */
    public boolean isZuweisenSelected() {
        // True as soon as at least one row is ticked; like the count, it builds the full list on
        // every call.
        return !getSelectedElementeZuweisenDataCollections().isEmpty();
    }

}
