/*
 * Converts schema-generated Reference and Binding objects into SCAReference and SCABinding
 * instances. Promote and target entries are copied in their string form, with null entries
 * skipped, and each binding is converted in turn. Interface and callback are not filled in.
 */
package com.bea.al.core.model;

import com.bea.al.core.AlCorePlugin;
import com.bea.workshop.common.util.logging.LoggingService;

import java.net.MalformedURLException;
import java.util.List;

import org.osoa.xmlns.sca.x10.Binding;
import org.osoa.xmlns.sca.x10.Reference;

public class ModelConversionUtil
{

	public static ISCAReference convertToSCAObject(Reference ref)
	{
		if (ref == null)
			throw new IllegalArgumentException("Sync reference cannot be null");

		SCAReference scaRef = new SCAReference(ref.getName());
		List refList = ref.getPromote();
		if (refList != null)
		{
			for (Object o : refList)
			{
				if (o != null)
					scaRef.addPromotion(o.toString());
			}
		}
		refList = ref.getTarget();
		if (refList != null)
		{
			for (Object o : refList)
			{
				if (o != null)
					scaRef.addTarget(o.toString());
			}
		}

		// Bindings are converted in array order, so the SCA reference lists them in the same order
		// as the schema object.
		Binding[] binds = ref.getBindingArray();
		if (binds != null)
		{
			for (Binding b : binds)
			{
				scaRef.addBinding(convertToSCAObject(b));
			}
		}
		
		return scaRef;
	}

	public static ISCABinding convertToSCAObject(Binding binding)
	{
		// The schema types the binding name as a QName; the SCA binding keeps its local part.
		SCABinding scaBind = new SCABinding(binding.getName() != null ? binding.getName().getLocalPart() : null);
		try
		{
			// If the URI is not a valid URL, the error is logged and the binding is returned with
			// no URL set, because setUrl throws before storing it.
			scaBind.setUrl(binding.getUri());
		} 
		catch (MalformedURLException e)
		{
			LoggingService.logException(AlCorePlugin.getDefault(), e);
		}				
		return scaBind;
	}
}
