// Stand-in for the maker's sync API: a connection to a metadata source, made by an endpoint.
package com.bea.sync.api;

public interface MetadataEndpoint {
}
