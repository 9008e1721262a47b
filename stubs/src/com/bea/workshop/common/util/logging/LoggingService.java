// Stand-in for the maker's logging library: writes to the Eclipse log.
package com.bea.workshop.common.util.logging;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * Logs to the given plug-in's log, or to this bundle's log when the plug-in is null (before it
 * starts or after it stops).
 */
public class LoggingService {

	public static void logException(Plugin plugin, Throwable t) {
		logException(plugin, t, t.getMessage() != null ? t.getMessage() : t.toString());
	}

	public static void logException(Plugin plugin, Throwable t, String message) {
		log(plugin, IStatus.ERROR, message, t);
	}

	public static void logError(Plugin plugin, String message) {
		log(plugin, IStatus.ERROR, message, null);
	}

	private static void log(Plugin plugin, int severity, String message, Throwable t) {
		ILog log = plugin != null ? plugin.getLog() : Platform.getLog(LoggingService.class);
		String id = plugin != null ? plugin.getBundle().getSymbolicName() : "com.bea.al.stubs"; //$NON-NLS-1$
		log.log(new Status(severity, id, message, t));
	}
}
