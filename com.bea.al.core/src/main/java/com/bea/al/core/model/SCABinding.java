/*
 * Binding with a name and an optionally validated URL; it reports no operations.
 */
package com.bea.al.core.model;

import com.bea.workshop.common.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class SCABinding extends SCAObject implements ISCABinding
{
	public SCABinding(String name)
	{
		super(name);
	}
	
	/**
	 * Returns null, not an empty list.
	 */
	public List<ISCAOperation> getOperations()
	{
		return null;
	}

	public String getURL()
	{
		return _url;
	}
	
	public void setUrl(String url) throws MalformedURLException
	{
		// parse only to validate the URL
		if(!StringUtil.isEmpty(url))
			new URL(url);
		// A URL that StringUtil reports as empty is stored without parsing. An invalid one throws
		// before this assignment, which leaves the previous value in place.
		_url = url;
	}

	private String _url;
}
