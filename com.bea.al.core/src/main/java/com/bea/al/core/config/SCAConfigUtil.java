/*
 * Stores the SCA reference targets of each composite in a Java-serialized file under the project's
 * .settings folder, and applies them back onto the sync model's composites. Reading goes from
 * getConfigurationFor to readConfigContents, which deserializes a List and keeps only its
 * ISCAReference items. updateCompositeConfiguration then copies their targets onto the same-named
 * references of the composite. Writing goes through setConfigurationFor and ConfigWriter, which
 * overwrite the file or delete it when the list is empty, then refresh the folder so the workspace
 * sees the java.io changes. Failures while reading or writing are logged, not thrown.
 */
package com.bea.al.core.config;

import com.bea.al.core.AlCorePlugin;
import com.bea.al.core.model.ISCAReference;
import com.bea.al.core.model.SCAReference;
import com.bea.sync.model.SyncModel;
import com.bea.workshop.common.util.logging.LoggingService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.LinkedList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Reference;

public class SCAConfigUtil
{
	/**
	 * Applies the stored configuration to every composite in the sync model, using the composite
	 * name as the file key; a composite with no config file reads as an empty list and is left
	 * unchanged.
	 */
	public static void updateSyncModelConfiguration(SyncModel syncModel, IProject project)
	{		
		Collection<Composite> composites = syncModel.getComposites().values();
		for (Composite child : composites)
		{
			String name = child.getName();
			List<ISCAReference> refs = getConfigurationFor(project, name);
			updateCompositeConfiguration(syncModel, refs, name);
		}
	}
	
	/**
	 * Pull SCA references out of the configuration file for this composite
	 * @param compositeName The name of the composite to get
	 * @param project The project the composite is contained in
	 * @return A List of ISCAReference objects.
	 */
	public static List<ISCAReference> getConfigurationFor(IProject project, String compositeName)
	{
		if(compositeName == null)
		    throw new IllegalArgumentException("The composite name cannot be null");
		if(project == null)
			throw new IllegalArgumentException("The project cannot be null");
		// Never returns null: a missing, inaccessible or unreadable file yields an empty list.
		return readConfigContents(project, compositeName);		
	}
	
	/**
	 * Updates the sync model representation of the composite.  Only the targets of simple references are updated.
	 * @param refs References from the composite's configuration file.
	 * @param compositeName Name of the composite where the configuration is to be updated.
	 */
	public static void updateCompositeConfiguration(SyncModel syncModel, List<ISCAReference> refs, String compositeName)
	{
		assert syncModel != null;
		assert compositeName != null;
		
		// An empty list means nothing is stored, so existing sync targets are kept rather than
		// cleared.
		if(refs == null || refs.size() == 0)
			return;

		Composite comp = syncModel.getComposite(compositeName);
		if(comp == null) return;
		Reference[] syncRefs = comp.getReferenceArray();

		List<Reference> refList = new ArrayList<Reference>();
		for(Reference r : syncRefs)
			refList.add(r);

		// Matching is by reference name, and sync references with no entry in the configuration
		// keep their targets. If two configured references share a name, the later one wins
		// because each match overwrites.
		for(ISCAReference ref : refs)
		{
			for(Reference syncReference : refList)
			{
				if(syncReference.getName().equals(ref.getName()))
				{
					List<String> targets = ref.getTargets();
					// A configured reference with no targets clears the sync target by passing
					// null.
					if(targets != null && targets.size() != 0)
						SyncModel.setTarget(syncReference, targets);
					else
						SyncModel.setTarget(syncReference, null);
				}					
			}
		}
	}
	
	public static void setConfigurationFor(IProject project, String compositeName, List<ISCAReference> refs)
	{
		if(compositeName == null)
		    throw new IllegalArgumentException("The composite name cannot be null");
		if(project == null)
			throw new IllegalArgumentException("The project cannot be null");
		IFile configFile = getConfigFileForComposite(project, compositeName);
		// When the file exists, an empty list deletes it, forced even if the workspace is out of
		// sync with the file system. When it does not exist, ConfigWriter is still used, and it
		// writes nothing for a null or empty list, so no empty file is created.
		if(configFile.exists())
		{
			try 
			{
				if(refs != null && refs.size() != 0)
					new ConfigWriter(project, compositeName, refs).write();
				else
					configFile.delete(true, null);					
			}
			catch (Exception ce)
			{
				LoggingService.logException(AlCorePlugin.getDefault(), ce);
			}
		}
		else
			new ConfigWriter(project, compositeName, refs).write();
		// The file is written through java.io, so the .settings folder is refreshed to make the
		// workspace notice the new, changed or deleted file.
		IContainer cont = project.getFolder(CONFIG_PROJECT_DIR);
		try {
			cont.refreshLocal(IResource.DEPTH_INFINITE, null);
		}
		catch(CoreException ce)
		{
			LoggingService.logException(AlCorePlugin.getDefault(), ce);
		}
	}
	
	@SuppressWarnings("unchecked")
	private static List<ISCAReference> readConfigContents(
			IProject project, String compositeName)
	{
		List<ISCAReference> scaRefs = new ArrayList<ISCAReference>();
		IFile configFile = getConfigFileForComposite(project, compositeName);
		if (configFile.exists() && configFile.isAccessible())
		{
			ObjectInputStream ois = null;
			FileInputStream fis = null;
			try
			{
				fis = new FileInputStream(configFile
						.getLocation()
						.toFile());
				// Deserialization is limited to the classes accepted by isConfigClass. Any other
				// class in the stream raises InvalidClassException, which is logged below and
				// leaves the result empty.
				ois = new ObjectInputStream(fis)
				{
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException
					{
						if(!isConfigClass(desc.getName()))
							throw new InvalidClassException(desc.getName(), "Unexpected class in configuration file");
						return super.resolveClass(desc);
					}
				};
				Object o = ois.readObject();
				// A top-level object that is not a List is ignored, and so are list items that are
				// not ISCAReference. For example, a stored list of two SCAReference objects and
				// one String yields two entries.
				if(o instanceof List)
				{
					List objs = (List) o;
					for(Object listItem : objs)
					{
						if(listItem instanceof ISCAReference)
							scaRefs.add((ISCAReference) listItem);
					}
				}
			}
			catch (Exception iox)
			{
				LoggingService.logException(AlCorePlugin.getDefault(), iox);
			}
			finally
			{
				try
				{
					// Closing the object stream also closes the file stream it wraps, so the file
					// stream is closed directly only when wrapping it failed.
					if (ois != null)
						ois.close();
					else if (fis != null)
						fis.close();
				} catch (IOException x)
				{
				}
			}
		}
		return scaRefs;		
	}
	
	/**
	 * Exact class-name allow-list for configuration files. If SCAReference gains a serialized
	 * field of another type, that type must be added here or reading fails.
	 */
	private static boolean isConfigClass(String className)
	{
		return className.equals(SCAReference.class.getName())
			|| className.equals(ArrayList.class.getName())
			|| className.equals(LinkedList.class.getName())
			|| className.equals(String.class.getName());
	}
	
	private static IFile getConfigFileForComposite(IProject project,
			String compositeName)
	{
		assert project != null;
		assert compositeName != null;
		// Example: composite "Order" maps to .settings, the platform separator, then Order.config,
		// relative to the project.
		String fileName = CONFIG_PROJECT_DIR + File.separator + compositeName + CONFIG_FILE_EXTENSION;
		return project.getFile(fileName);
	}
	
	/**
	 * Holds one pending write for a composite; setConfigurationFor creates it and uses it once.
	 */
	private static class ConfigWriter
	{
		private IProject _project;
		private String _compositeName;
		private List<ISCAReference> _references;
		
		private ConfigWriter(IProject project, String compositeName, List<ISCAReference> refs)
		{			
			assert project != null;
			assert compositeName != null;
			_project = project;
			_compositeName = compositeName;
			_references = refs;
		}
		
		/**
		 * If the file exists, it is overwritten with the references, or deleted when there are
		 * none. If there is no file, one is created only when there is at least one reference.
		 */
		private void write()
		{
			IFile configFile = getConfigFileForComposite(_project, _compositeName);					
			if(configFile.exists())
			{
				try
				{
					if(_references != null && _references.size() != 0)
						updateRefs(configFile);
					else
						configFile.delete(true, null);
				}
				catch (Exception ce)
				{
					LoggingService.logException(AlCorePlugin.getDefault(), ce);
				}
			}
			else if(_references != null && _references.size() > 0)
				updateRefs(configFile);
		}
		
		private void updateRefs(IFile configFile)
		{
			ObjectOutputStream oos = null;
			try
			{
				assert configFile != null;
				File file = configFile.getLocation().toFile();
				if(!file.exists())
					file.createNewFile();
				else
				{
					// A read-only file would make the FileOutputStream fail, so the attribute is
					// cleared first through the workspace API.
					ResourceAttributes ra = configFile.getResourceAttributes();
					if(ra.isReadOnly())
					{
						ra.setReadOnly(false);
						configFile.setResourceAttributes(ra);
					}
				}
				// Opening the stream truncates the file, so the whole list replaces earlier
				// contents. The list is written as one object so that readConfigContents reads it
				// back as a List.
				FileOutputStream fos = new FileOutputStream(file);
				oos = new ObjectOutputStream(fos);
				oos.writeObject(_references);
			}
			catch(Exception x)
			{
				LoggingService.logException(AlCorePlugin.getDefault(), x);
			}			
			finally
			{
				try
				{
					// Closing the object stream flushes it and closes the file stream underneath.
					if(oos != null) oos.close();
				}
				catch(IOException iox){}
			}
		}
	}
	
	private static final String CONFIG_PROJECT_DIR = ".settings"; //$NON-NLS-1$	
	private static final String CONFIG_FILE_EXTENSION = ".config"; //$NON-NLS-1$
}
