// Stand-in for the maker's sync API: an endpoint that lists the models it can read.
package com.bea.sync.read;

import com.bea.sync.api.MetadataEndpoint;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;

import java.util.List;

public interface Read extends MetadataEndpoint {

	List<ModelIdentifier> getModelIdentifiers() throws InternalFailureException, ConnectionException;
}
