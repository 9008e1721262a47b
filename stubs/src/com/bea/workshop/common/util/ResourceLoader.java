// Stand-in for the maker's resource library: the texts of a class's properties file.
package com.bea.workshop.common.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Reads the texts of <code>&lt;class name&gt;.properties</code>, found beside the class by its own
 * class loader.
 */
public class ResourceLoader {

	private final ResourceBundle _bundle;

	public ResourceLoader(Class<?> clazz) {
		_bundle = ResourceBundle.getBundle(clazz.getName(), java.util.Locale.getDefault(), clazz.getClassLoader());
	}

	public String resource(String key) {
		return _bundle.getString(key);
	}

	/**
	 * The text with {0} replaced by the argument.
	 */
	public String resource(String key, Object arg) {
		return MessageFormat.format(_bundle.getString(key), arg);
	}
}
