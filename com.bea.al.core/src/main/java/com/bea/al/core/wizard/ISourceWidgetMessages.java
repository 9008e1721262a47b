/*
 * Supplies label texts for a source widget's group, two buttons and a label.
 */
package com.bea.al.core.wizard;

public interface ISourceWidgetMessages {

  public String getGroupText();

  public String getExistingCompositeButtonText();

  public String getNonSCAButtonText();

  public String getSelectServiceTypeLabelText();

}
