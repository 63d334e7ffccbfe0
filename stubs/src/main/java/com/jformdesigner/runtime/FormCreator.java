// Replacement for the JFormDesigner runtime class com.jformdesigner.runtime.FormCreator (not served by a registry): builds the Swing components a form describes: every Swing class named in the form becomes a component with its simple properties (text, tool tip, ...), placed in its container from top to bottom; texts taken from a resource bundle are looked up in the bundle of the form.
package com.jformdesigner.runtime;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.w3c.dom.Element;

import com.jformdesigner.model.FormModel;

public class FormCreator {
	private final FormModel model;
	private ResourceBundle bundle;

	public FormCreator(FormModel model) {
		this.model = model;
		for (Iterator<Map.Entry<String, Object>> it = model.getProperties(); it.hasNext();) {
			Map.Entry<String, Object> entry = it.next();
			if ("i18n.bundleName".equals(entry.getKey()) && entry.getValue() != null) {
				try {
					bundle = ResourceBundle.getBundle(entry.getValue().toString());
				} catch (MissingResourceException e) {
					bundle = null;
				}
			}
		}
	}

	/** The panel with the components of the form. */
	public JPanel createPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		build(model.getRoot(), panel);
		return panel;
	}

	/** Adds the components described below the element to the container. */
	private void build(Element element, Container container) {
		for (Element child : FormXml.elements(element)) {
			Component component = component(child);
			if (component != null) {
				if (component instanceof Container && !(component instanceof javax.swing.text.JTextComponent)) {
					Container inner = (Container) component;
					if (inner instanceof JPanel) {
						// Every panel gets a left-aligned FlowLayout here, and createPanel stacks
						// the top-level components vertically, whatever layout the form names,
						// unlike the JFormDesigner runtime, which applies the layout manager and
						// constraints stored in the form.
						inner.setLayout(new FlowLayout(FlowLayout.LEFT));
					}
					build(child, inner);
				}
				container.add(component);
			} else {
				build(child, container);
			}
		}
	}

	/** The component an object element describes, or null if it describes none. */
	private Component component(Element element) {
		if (!"object".equals(element.getNodeName())) {
			return null;
		}
		String className = element.getAttribute("class");
		Element first = FormXml.firstElement(element);
		if (!className.startsWith("javax.swing.") && first != null && "string".equals(first.getNodeName())) {
			className = first.getTextContent().trim();
		}
		// Only classes whose names begin with javax.swing.J are built here; the JFormDesigner
		// runtime also builds other bean classes a form names.
		if (!className.startsWith("javax.swing.J")) {
			return null;
		}
		Component component;
		try {
			component = (Component) Class.forName(className).getConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			return null;
		}
		for (Element e : FormXml.elements(element)) {
			if ("void".equals(e.getNodeName()) && !e.getAttribute("method").isEmpty()) {
				java.util.List<Element> args = FormXml.elements(e);
				if (args.size() == 2 && FormXml.isSimple(args.get(0))) {
					setProperty(component, String.valueOf(FormXml.value(args.get(0))), args.get(1));
				}
			} else if ("void".equals(e.getNodeName()) && !e.getAttribute("property").isEmpty()) {
				setProperty(component, e.getAttribute("property"), FormXml.firstElement(e));
			}
		}
		return component;
	}

	private void setProperty(Component component, String name, Element valueElement) {
		if (valueElement == null || name.isEmpty()) {
			return;
		}
		Object value;
		if (FormXml.isSimple(valueElement)) {
			value = FormXml.value(valueElement);
		} else if (bundle != null && valueElement.getAttribute("class").endsWith("FormMessage")) {
			java.util.List<Element> args = FormXml.elements(valueElement);
			String key = args.isEmpty() ? null : args.get(args.size() - 1).getTextContent().trim();
			try {
				value = key == null ? null : bundle.getString(key);
			} catch (MissingResourceException e) {
				value = key;
			}
		} else {
			return;
		}
		if ("name".equals(name) && value instanceof String) {
			component.setName((String) value);
			return;
		}
		String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (Method method : component.getClass().getMethods()) {
			if (method.getName().equals(setter) && method.getParameterCount() == 1
					&& (method.getParameterTypes()[0].isInstance(value) || isPrimitiveFor(method.getParameterTypes()[0], value))) {
				try {
					method.invoke(component, value);
				} catch (ReflectiveOperationException e) {
					if (component instanceof JComponent) {
						((JComponent) component).putClientProperty(name, value);
					}
				}
				return;
			}
		}
	}

	private static boolean isPrimitiveFor(Class<?> type, Object value) {
		return (type == int.class && value instanceof Integer) || (type == boolean.class && value instanceof Boolean)
				|| (type == long.class && value instanceof Long) || (type == double.class && value instanceof Double)
				|| (type == float.class && value instanceof Float);
	}
}
