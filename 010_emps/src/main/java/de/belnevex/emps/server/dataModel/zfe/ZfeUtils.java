/*
 * Stateless static helpers that show a translated information dialog, split file names into base
 * name, extension and a locale suffix, read a file into bytes, filter Swing components, and read
 * the bundle name from a JFormDesigner form model. Only the logger is shared between them.
 */
package de.belnevex.emps.server.dataModel.zfe;

import com.jformdesigner.model.FormModel;

import de.belnevex.base.formel.ui.beanWrapper.BeanWrapper;
import de.belnevex.base.multilingual.Translator;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.plaf.basic.BasicArrowButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZfeUtils {
    private static final Logger log = LoggerFactory.getLogger(ZfeUtils.class);

    public static void showErrorMessage(Window parent, String errorMessage, Translator translator) {
        // Null or empty messages show nothing; otherwise the message and the title key "Hinweis"
        // both go through the translator.
        if (errorMessage != null && !errorMessage.equals("")) {
            JOptionPane.showMessageDialog(parent, translator.translate(errorMessage), translator.translate("Hinweis"), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    public static String getExtension(File file) {
        String extension = null;
        String name = file.getName();
        int index = name.lastIndexOf('.');

        // The check index > 0 rejects names starting with a dot, and the upper bound rejects a
        // trailing dot. So "Maske.DE.properties" gives "properties", while ".profile" and "Maske."
        // give null.
        if ((index > 0) && (index < (name.length() - 1))) {
            extension = name.substring(index + 1).toLowerCase();
        }
        return extension;
    }

    public static String getFileName(File file) {
        String fileName = null;
        String fullName = file.getName();
        int index = fullName.lastIndexOf('.');

        // The same dot rules as getExtension apply: "Maske_de.properties" gives "Maske_de", and a
        // name without a usable dot gives null.
        if ((index > 0) && (index < (fullName.length() - 1))) {
            fileName = fullName.substring(0, index);
        }
        return fileName;
    }

    public static String getFileName(String fullName) {
        String fileName = null;
        int index = fullName.lastIndexOf('.');

        if ((index > 0) && (index < (fullName.length() - 1))) {
            fileName = fullName.substring(0, index);
        }
        return fileName;
    }

    public static String getLocale(File file) {
        return getLocale(file.getName());
    }

    public static String getLocale(String fileName) {
        String name = getFileName(fileName);
        // More than three underscores in the base name means no locale. Otherwise the text after
        // the first underscore is returned: "Maske_de_DE.properties" has the base "Maske_de_DE"
        // with two underscores and yields "de_DE". A first underscore at the start or end yields
        // null.
        int counter = 0;
        for (int i = 0; i < name.length(); i++) {
            if (name.charAt(i) == '_') {
                counter++;
            }
        }
        if (counter > 3) {
            return null;
        }

        int index = name.indexOf('_');
        if ((index > 0) && (index < (name.length() - 1))) {
            return name.substring(index + 1);
        } else {
            return null;
        }
    }

    public static byte[] konvertiereDateiInByteArray(File file) {
        byte[] daten = null;
        FileInputStream fis = null;
        try {
            long size = file.length();
            // The buffer is sized from file.length() and filled by a single read; I/O errors are
            // logged rather than thrown, and the stream is closed in finally.
            daten = new byte[(int) size];
            fis = new FileInputStream(file);
            fis.read(daten);
        } catch (FileNotFoundException e) {
            log.error("Caught Exception", e);
        } catch (IOException e) {
            log.error("Caught Exception", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    log.error("Caught Exception", e);
                }
            }
        }
        return daten;
    }

    public static boolean isValidComponent(Component component) {
        boolean valid = true;
        valid &= !(component instanceof BasicArrowButton);
        // The cast to Object lets the instanceof test compile whatever BeanWrapper's relation to
        // Component is; only arrow buttons and bean wrappers count as invalid.
        valid &= !((Object) component instanceof BeanWrapper);
        return valid;
    }

    public static String getBundleName(FormModel formModel) {
        String bundleName = null;
        if (formModel != null) {
            // The loop walks every property. As a side effect, the i18n.bundlePackage entry is set
            // to null on the passed form model itself.
            Iterator<Map.Entry<String, Object>> properties = formModel.getProperties();

            while (properties.hasNext()) {
                Map.Entry<String, Object> next = properties.next();

                if (next.getKey().equals("i18n.bundleName")) {
                    bundleName = (String) next.getValue();
                }

                if (next.getKey().equals("i18n.bundlePackage")) {
                    next.setValue(null);
                }
            }
        }
        return bundleName;
    }
}
