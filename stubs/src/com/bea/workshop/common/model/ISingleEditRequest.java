// Stand-in for a type of the maker's model library; nothing here calls its members.
package com.bea.workshop.common.model;

public interface ISingleEditRequest {
}
