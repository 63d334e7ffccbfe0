/*
 * Extends the server-side rights model with client display helpers, exposed through one lazily
 * created shared instance. Names of Firmenrolle, Systemrolle and Person objects are built from the
 * role name plus a translated module tag derived from the Systemrolle's module flags. The combo
 * box renderers and editors call getInstance() and reuse the same naming methods. The instance
 * also caches the current user's access levels for several modules, fetched from the data server
 * on first request and then reused.
 */
package de.belnevex.emps.base.ui.rrm;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.RrmServer;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ComboBoxEditor;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class Rrm extends RrmServer {

    /**
     * Created on the first getInstance call and then reused; the null check is not synchronized.
     */
    private static Rrm instance = null;

    private Rrm() {
    }

    public static Rrm getInstance(){
        if(instance == null){
            instance = new Rrm();
        }
        return instance;
    }

    public String getLongNameOfRecht(LauncherInterface launcherInterface, PersistentEMPSObject recht) {
        return getLongNameOfRecht(launcherInterface, recht, false);
    }

    /**
     * Dispatches on the runtime type. Roles get the long name with a module tag. A Person gets a
     * type suffix only when the flag is set. Anything else, including a Person without the flag,
     * returns just getName().
     */
    public String getLongNameOfRecht(LauncherInterface launcherInterface, PersistentEMPSObject recht, boolean addStringRechteTyp) {
        if(recht == null) {
            return null;
        }
        if (recht instanceof Firmenrolle) {
            return getLongNameOfFirmenrolle(launcherInterface, (Firmenrolle) recht, addStringRechteTyp);
        } else if(recht instanceof Systemrolle){
            return getLongNameOfSystemrolle(launcherInterface, (Systemrolle) recht, addStringRechteTyp);
        } else if(recht instanceof Person && addStringRechteTyp) {
            return recht.getName() + " (" + getRollenTyp(launcherInterface, recht) + ")";
        } else {
            return recht.getName();
        }
    }

    public String getLongNameOfFirmenrolle(LauncherInterface launcherInterface, Firmenrolle firmenrolle) {
        return getLongNameOfFirmenrolle(launcherInterface, firmenrolle, false);
    }

    public String getLongNameOfFirmenrolle(LauncherInterface launcherInterface, Firmenrolle firmenrolle, boolean addStringFirmenrolle) {
        // Returns null when either argument is null. The module flags are checked in a fixed
        // order, and the first flag that is true decides the tag.
        if(launcherInterface != null && firmenrolle != null) {
            String name = "";
            Systemrolle systemrolle = firmenrolle.getSystemrolle();
            // Without a Systemrolle the name stays empty, so the result is "" or only the type
            // suffix.
            if(systemrolle != null) {
                if(systemrolle.getIsOgm()) {
                    name = firmenrolle.getName() + " (" + launcherInterface.translateModulKuerzel("OGM") + ")";
                } else if (systemrolle.getIsPjm()) {
                    name = firmenrolle.getName() + " (" + launcherInterface.translateModulKuerzel("MPM") + ")";
                } else if (systemrolle.getIsOgmPjm()) {
                    // Reached only when neither the OGM flag nor the PJM flag is set. For example,
                    // a role named "Leiter" yields "Leiter (OGM(MPM))" with each token translated.
                    name = firmenrolle.getName() + " (" + launcherInterface.translateModulKuerzel("OGM") + "(" + launcherInterface.translateModulKuerzel("MPM") + "))";
                } else if (systemrolle.getIsPrm()) {
                    name = firmenrolle.getName() + " (" + launcherInterface.translateModulKuerzel("PDM") + ")";
                } else if (systemrolle.getIsAnm()) {
                    name = firmenrolle.getName() + " (" + launcherInterface.translateModulKuerzel("ANM") + ")";
                } else if (systemrolle.getIsAvm()) {
                    name = firmenrolle.getName() + " (" + launcherInterface.translateModulKuerzel("ASM") + ")";
                } else if (systemrolle.getIsPersonenrecht()) {
                    name = firmenrolle.getName() + " (" + launcherInterface.getTranslator().translate("Personenrolle") + ")";
                } else {
                    name = firmenrolle.getName();
                }
            }
            // With the flag set the type is appended after the module tag, for example "Leiter
            // (OGM) (Firmenrolle)".
            if (addStringFirmenrolle) {
                name = name + " (" + getRollenTyp(launcherInterface, firmenrolle) + ")";
            }
            return name;
        }
        return null;
    }

    public String getLongNameOfSystemrolle(LauncherInterface launcherInterface, Systemrolle systemrolle) {
        return getLongNameOfSystemrolle(launcherInterface, systemrolle, false);
    }

    /**
     * Follows the same flag order as getLongNameOfFirmenrolle. Note the token mapping: PJM maps to
     * "MPM", PRM to "PDM", and AVM to "ASM" before translation.
     */
    public String getLongNameOfSystemrolle(LauncherInterface launcherInterface, Systemrolle systemrolle, boolean addStringSystemrolle) {
        if(launcherInterface != null && systemrolle != null) {
            String name = "";
            if(systemrolle.getIsOgm()) {
                name = systemrolle.getName() + " (" + launcherInterface.translateModulKuerzel("OGM") + ")";
            } else if(systemrolle.getIsPjm()) {
                name = systemrolle.getName() + " (" + launcherInterface.translateModulKuerzel("MPM") + ")";
            } else if(systemrolle.getIsOgmPjm()) {
                name = systemrolle.getName() + " (" + launcherInterface.translateModulKuerzel("OGM") + "(" + launcherInterface.translateModulKuerzel("MPM") + "))";
            } else if(systemrolle.getIsPrm()) {
                name = systemrolle.getName() + " (" + launcherInterface.translateModulKuerzel("PDM") + ")";
            } else if(systemrolle.getIsAnm()) {
                name = systemrolle.getName() + " (" + launcherInterface.translateModulKuerzel("ANM") + ")";
            } else if(systemrolle.getIsAvm()) {
                name = systemrolle.getName() + " (" + launcherInterface.translateModulKuerzel("ASM") + ")";
            } else if(systemrolle.getIsPersonenrecht()) {
                name = systemrolle.getName() + " (" + launcherInterface.getTranslator().translate("Personenrolle") + ")";
            } else {
                // A Systemrolle with no module flag is always tagged as a translated "spezielle
                // Systemrolle".
                name = systemrolle.getName() + " (" + launcherInterface.getTranslator().translate("spezielle Systemrolle") + ")";
            }
            if (addStringSystemrolle) {
                name = name + " (" + getRollenTyp(launcherInterface, systemrolle) + ")";
            }
            return name;
        }
        return null;
    }

    /**
     * Returns "" for any type other than the three role kinds. launcherInterface is used only when
     * a translation is needed.
     */
    public String getRollenTyp(LauncherInterface launcherInterface, PersistentEMPSObject rolle) {
        String rollenTyp = "";
        if(rolle instanceof Firmenrolle) {
            rollenTyp = launcherInterface.getTranslator().translate("Firmenrolle");
        } else if(rolle instanceof Systemrolle) {
            rollenTyp = launcherInterface.getTranslator().translate("Systemrolle");
        } else if(rolle instanceof Person) {
            rollenTyp = launcherInterface.getTranslator().translate("Person");
        }
        return rollenTyp;
    }

    public ListCellRenderer getFirmenrollenComboBoxRenderer(final LauncherInterface launcherInterface) {
        return new BasicComboBoxRenderer(){
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected,
                                                           boolean cellHasFocus){

                // super sets colours, font and default text for the selection state. Only the
                // label text is replaced afterwards.
                Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                // Non-Firmenrolle values, including null, keep the default text from super.
                if (component instanceof JLabel && value instanceof Firmenrolle) {
                    JLabel label = (JLabel) component;
                    String name = getInstance().getLongNameOfFirmenrolle(launcherInterface, (Firmenrolle) value);
                    label.setText(name);
                    return label;
                }

                return component;
            }
        };
    }

    public ListCellRenderer getSystemrollenComboBoxRenderer(final LauncherInterface launcherInterface) {
        return new BasicComboBoxRenderer(){
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected,
                                                           boolean cellHasFocus){

                Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                if (component instanceof JLabel && value instanceof Systemrolle) {
                    JLabel label = (JLabel) component;
                    String name = getInstance().getLongNameOfSystemrolle(launcherInterface, (Systemrolle) value);
                    label.setText(name);
                    return label;
                }

                return component;
            }
        };
    }

    public ComboBoxEditor getFirmenrollenComboBoxEditor(final LauncherInterface launcherInterface){
        return new BasicComboBoxEditor(){
            @Override
            public void setItem(Object anObject) {
                // Null and any other item are ignored, so the editor keeps whatever text it showed
                // before.
                if(!(anObject instanceof Firmenrolle)){
                    return;
                }
                // The editor receives the formatted name string, not the Firmenrolle object.
                super.setItem(getInstance().getLongNameOfFirmenrolle(launcherInterface, (Firmenrolle)anObject));
            }
        };
    }

    public ComboBoxEditor getSystemrollenComboBoxEditor(final LauncherInterface launcherInterface){
        return new BasicComboBoxEditor(){
            @Override
            public void setItem(Object anObject) {
                if(!(anObject instanceof Systemrolle)){
                    return;
                }
                super.setItem(getInstance().getLongNameOfSystemrolle(launcherInterface, (Systemrolle)anObject));
            }
        };
    }

    public ListComboBoxModel<Firmenrolle> getFirmenrollenComboBoxModel(final DataServer server, final SystemrollenTyp typ){
        PersistentEMPSObjectComboBoxModel<Firmenrolle> model = new PersistentEMPSObjectComboBoxModel<Firmenrolle>(true) {
            // Makes sure the model subscribes to server changes once, on its first fetch, and not
            // on every reload.
            private boolean serverListening = false;
            @Override
            protected List<Firmenrolle> getPersistentEMPSObjects() {
                if(!serverListening){
                    serverListening = true;
                    addEMPSObjectListener(server);
                }
                // The result is copied into a new list, so removing entries does not touch the
                // collection returned by the server.
                List<Firmenrolle> rollen = new ArrayList<Firmenrolle>(server.getAllEMPSObjects(Firmenrolle.class, null));
                for(Iterator<Firmenrolle> iterator = rollen.iterator(); iterator.hasNext();){
                    // Keeps only roles whose Systemrolle's type enum is the requested typ,
                    // compared by identity.
                    if(iterator.next().getSystemrolle().getSystemrollenTypEnum() != typ){
                        iterator.remove();
                    }
                }
                return rollen;
            }
        };
        return model;
    }

    /**
     * The access levels below are cached on the singleton. The first call's launcherInterface
     * decides the value, and later calls ignore their argument.
     */
    private ReadWriteState rechtForAnm = null;
    
    public ReadWriteState getRechtForAnm(LauncherInterface launcherInterface) {
    	if (this.rechtForAnm == null) {
    		this.rechtForAnm = getRechtForPaamModule(launcherInterface, "ANM");
    	}
    	return this.rechtForAnm;
    }
    
    
    private ReadWriteState rechtForPdm = null;
    
    public ReadWriteState getRechtForPdm(LauncherInterface launcherInterface) {
    	if (this.rechtForPdm == null) {
    		this.rechtForPdm = getRechtForPaamModule(launcherInterface, "PDM");
    	}
    	return this.rechtForPdm;
    }
    
    
    private ReadWriteState rechtForAsm = null;
    
    public ReadWriteState getRechtForAsm(LauncherInterface launcherInterface) {
    	if (this.rechtForAsm == null) {
    		this.rechtForAsm = getRechtForPaamModule(launcherInterface, "ASM");
    	}
    	return this.rechtForAsm;
    }
    
    
    private ReadWriteState rechtForSte = null;
    
    public ReadWriteState getRechtForSte(LauncherInterface launcherInterface) {
    	if (this.rechtForSte == null) {
    		// The rights user is cast to Person before the lookup on the data server.
    		int rechtForSteAsInt = launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().getRechtForSte((Person)launcherInterface.getRechteUser());
			
    		// 1 maps to READABLE and 2 to WRITEABLE. Any other value, such as 0 or 3, maps to
    		// HIDDEN.
    		switch (rechtForSteAsInt) {
				case 1:
					this.rechtForSte = ReadWriteState.READABLE;
					break;
				case 2:
					this.rechtForSte = ReadWriteState.WRITEABLE;
					break;
				default:
					this.rechtForSte = ReadWriteState.HIDDEN;
					break;
			}
    	}
    	return this.rechtForSte;
    }

	/**
	 * Asks the data server for the user's level on a module, identified by its untranslated token.
	 */
	private ReadWriteState getRechtForPaamModule(LauncherInterface launcherInterface, String untranslatedModuleToken) {
		int rechtForPaamModule = launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().getRechtForPaamModule((Person)launcherInterface.getRechteUser(), untranslatedModuleToken);
		
		// Any level of 1 or more, including 2, maps to READABLE. This helper never returns
		// WRITEABLE.
		if (rechtForPaamModule >= 1) {
			return ReadWriteState.READABLE;
		} else {
			return ReadWriteState.HIDDEN;
		}
	}
    
}
