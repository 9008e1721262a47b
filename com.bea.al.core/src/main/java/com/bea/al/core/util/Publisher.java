/*
 * Writes a sync model as pretty-printed XML files into a directory, and parses a model back from a
 * file. Parsing swaps the thread context classloader to SyncReader's loader and restores it in a
 * finally block. The project overloads pick a target directory (the given file's parent folder, or
 * else the project root), write there through the String overload, and then refresh the project.
 * Writing uses the type manager of the shared registry in AlerEndpointConstants, and any failure
 * is wrapped in a CoreException.
 */
package com.bea.al.core.util;

import com.bea.al.core.AlCorePlugin;
import com.bea.sync.model.NamingConflictException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.io.EntityNameStorageStrategy;
import com.bea.sync.model.io.SyncReader;
import com.bea.sync.model.io.SyncWriter;

import java.io.File;
import java.io.IOException;

import org.apache.xmlbeans.XmlOptions;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * This publishes synchronizable entities to a project.
 */
@SuppressWarnings("nls")
public class Publisher {

   public static SyncModel getSyncModelForCompositeArtifact(final File file)
         throws NamingConflictException, IOException, CoreException {
      // Parse with the SyncReader classloader as the thread context classloader
      final ClassLoader curCl = Thread.currentThread().getContextClassLoader();
      try {
         Thread.currentThread().setContextClassLoader(SyncReader.class.getClassLoader());
         return SyncReader.parse(file);
      } finally {
         // The caller's loader is restored even when parsing throws, so the swap never leaks to
         // the rest of the thread.
         Thread.currentThread().setContextClassLoader(curCl);
      }
   }

   public static void publishSyncModel(final SyncModel model, final IProject targetProject) throws CoreException {
      publishSyncModel(model, targetProject, null);
   }

   public static void publishSyncModel(final SyncModel model, final IProject targetProject, final IFile file)
         throws CoreException {

      if (targetProject == null) {
         throw new IllegalArgumentException("The project cannot be null");
      }

      // A missing, inaccessible or closed project makes the call a silent no-op rather than an
      // error.
      if (targetProject.exists() && targetProject.isAccessible() && targetProject.isOpen()) {
         assert file == null || targetProject.equals(file.getProject());

         final IPath scaPath = file != null ? file.getParent().getLocation() : targetProject.getLocation();
         Publisher.publishSyncModel(model, scaPath.toFile().toString(), "");
         // The files were written through java.io, outside the workspace API, so a deep refresh is
         // needed before the workspace sees them.
         targetProject.refreshLocal(IResource.DEPTH_INFINITE, null);
      } else {
         // targetProject does not exist.
         return;
      }
   }

   public static void publishSyncModel(final SyncModel model, final String scaExportDir, final String fileName)
         throws CoreException {

      final File exportDir = new File(scaExportDir);
      exportDir.mkdirs();

      final XmlOptions options = new XmlOptions();
      options.setSavePrettyPrint();
      options.setSavePrettyPrintIndent(4);
      try {

         AlerEndpointConstants.SyncEndpointRegistry.getTypeManager().getSyncTypes();

         final SyncWriter newWriter = new SyncWriter();
         newWriter.setStrategy(new EntityNameStorageStrategy());
         newWriter.setModelTypeManager(AlerEndpointConstants.SyncEndpointRegistry.getTypeManager());

         newWriter.write(model, exportDir, options);
      } catch (Exception e) {
         // Any exception, including runtime ones, becomes an ERROR status that carries the
         // exception's text and the exception as its cause.
         final IStatus error = new Status(IStatus.ERROR, AlCorePlugin.PLUGIN_ID, IStatus.OK, e.toString(), e);
         throw new CoreException(error);
      }
   }

}
