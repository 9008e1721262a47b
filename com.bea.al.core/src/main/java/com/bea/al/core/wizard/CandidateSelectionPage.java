package com.bea.al.core.wizard;

import com.bea.al.core.AlCorePlugin;
import com.bea.al.core.ISyncEndPoint;
import com.bea.al.core.SyncPluginMgr;
import com.bea.al.core.util.SyncHelpConstants;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.read.ModelIdentifier;
import com.bea.sync.read.Read;
import com.bea.workshop.common.ui.dialogs.DialogService;
import com.bea.workshop.common.util.ResourceLoader;
import com.bea.workshop.common.util.logging.LoggingService;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Generic selection page where user is expected to select 0 or 1 candidates from a
 * tree. The selections return a ModelIdentifier.
 */
public abstract class CandidateSelectionPage extends AbstractSAMWizardPage {
  /**
   * Sets up a page from which the user picks one candidate in a flat tree. Subclasses supply the
   * top widgets.
   */
  public static final String GENERIC_PROP_REPOPROVIDER_ROOT = "repoprovider.file.root";  //$NON-NLS-1$

  /**
   * Passed to the endpoint when candidates are fetched. getProperties returns this same object, so
   * callers fill it in place.
   */
  protected Properties _properties = new Properties();

  private static ResourceLoader _resourceLoader = new ResourceLoader(CandidateSelectionPage.class);

  protected String _syncEndpointId;

  private Button _getCandidatesButton;

  private CheckboxTreeViewer _candidateViewer;

  /** Creates a page for the target sync candidate selection. */
  public CandidateSelectionPage() {
    super("CandidateSelectionPage"); //$NON-NLS-1$
    setTitle(_resourceLoader.resource("title")); //$NON-NLS-1$
    setDescription(_resourceLoader.resource("description")); //$NON-NLS-1$
  }

  public void createControl(Composite parent) {
    IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
    help.setHelp(parent, SyncHelpConstants.SYNC_CANDIDATE_SELECTION_PAGE_HELP_ID);
    // Must run before any layout that converts dialog units.
    initializeDialogUnits(parent);

    final Composite main = new Composite(parent, SWT.NONE);
    main.setFont(parent.getFont());

    GridLayout layout = new GridLayout(1, true);
    initGridLayout(layout, true);
    layout.verticalSpacing = 20;
    main.setLayout(layout);
    main.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

    createTopControl(main);
    createCandidateWidgets(main);

    setControl(main);

    // Done last so the dialog font reaches every child created above.
    Dialog.applyDialogFont(main);
  }

  protected void createCandidateWidgets(Composite parent) {
    Composite composite = new Composite(parent, SWT.NONE);
    composite.setFont(parent.getFont());
    composite.setLayout(initGridLayout(new GridLayout(1, false), false));
    composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

    // If a subclass turns the button off, _getCandidatesButton stays null, and
    // enableCandidatesButton guards against that.
    if (addGetCandidatesButton()) {
      _getCandidatesButton = new Button(composite, SWT.PUSH);
      _getCandidatesButton.setText(_resourceLoader.resource("candidate-button-label")); //$NON-NLS-1$
      _getCandidatesButton.addSelectionListener(new SelectionListener() {
        public void widgetSelected(SelectionEvent e) {
          populateCandidates();
          validatePage();
        }

        public void widgetDefaultSelected(SelectionEvent e) {
        }
      });
    }

    Label candidateLabel = new Label(composite, SWT.NONE);
    candidateLabel.setText(_resourceLoader.resource("select-label")); //$NON-NLS-1$
    // SWT.SINGLE limits the selection to one item, which validatePage asserts and getSelected
    // depends on.
    Tree tree = new Tree(composite, SWT.SINGLE | SWT.BORDER);
    GridData data = new GridData(GridData.FILL_BOTH);
    tree.setLayoutData(data);
    tree.setFont(composite.getFont());
    _candidateViewer = new CheckboxTreeViewer(tree);
    _candidateViewer.setContentProvider(new CandidateContentProvider());
    _candidateViewer.setLabelProvider(new CandidateLabelProvider());
    // Completeness follows the tree selection; checkbox states are never read.
    _candidateViewer.addSelectionChangedListener(new ISelectionChangedListener() {
      public void selectionChanged(SelectionChangedEvent event) {
        validatePage();
      }
    });

    // The page stays incomplete until a candidate is selected.
    setPageComplete(false);
  }

  protected void clearCandidates() {
    // A null input makes the content provider return no elements, which empties the tree.
    _candidateViewer.setInput(null);
  }

  protected void populateCandidates() {
    IRunnableWithProgress runnable = new IRunnableWithProgress() {
      public void run(IProgressMonitor monitor) throws InvocationTargetException,
          InterruptedException {
        try {
          List<ModelIdentifier> nodes = getCandidateNodes(_properties);
          _candidateViewer.setInput(nodes);

          // The first candidate is selected automatically. A null or empty result leaves nothing
          // selected, so the page stays incomplete.
          if (nodes != null && nodes.size() > 0) {
            _candidateViewer.expandAll();
            ISelection selection = new StructuredSelection(nodes.get(0));
            _candidateViewer.setSelection(selection);
          }
        } catch (CoreException x) {
          throw new InvocationTargetException(x);
        }
      }
    };

    try {
      getContainer().run(false, false, runnable);
    } catch (InvocationTargetException e) {
      // Unwraps to the innermost cause, so the log and the dialog show the root error and not the
      // wrapping exceptions.
      Throwable theException = e;
      while (theException.getCause() != null)
        theException = theException.getCause();

      LoggingService.logException(AlCorePlugin.getDefault(), theException);

      DialogService.showErrorDialog(
          _resourceLoader.resource("error-populate-candidate"), theException); //$NON-NLS-1$
    } catch (InterruptedException e) {
      // Cancelled - only logged
      LoggingService.logException(AlCorePlugin.getDefault(), e);
    }
  }

  protected boolean addGetCandidatesButton() {
    return true;
  }

  protected void enableCandidatesButton(boolean enable) {
    if (_getCandidatesButton != null)
      _getCandidatesButton.setEnabled(enable);
  }

  /**
   * @return Properties
   */
  public Properties getProperties() {
    return _properties;
  }

  /**
   * Returns null when the endpoint object is not a Read, which gives an empty tree. Both read
   * failures become CoreExceptions, with toString() used when the message is null.
   */
  private List<ModelIdentifier> getCandidateNodes(final Properties props) throws CoreException {
    final ISyncEndPoint ep = getEndpoint();

    assert (ep != null);

    // Uses whatever name getProjectName returns; subclasses may override it.
    Object instance = ep.createEndPoint(props, this.getProjectName());

    if (instance instanceof Read) {
      try {
        return ((Read) instance).getModelIdentifiers();
      } catch (InternalFailureException e) {
        String msg = e.getMessage();

        if (msg == null)
          msg = e.toString();

        final IStatus error = new Status(IStatus.ERROR, AlCorePlugin.PLUGIN_ID, IStatus.OK, msg, e);
        throw new CoreException(error);
      } catch (ConnectionException e) {
        String msg = e.getMessage();

        if (msg == null)
          msg = e.toString();

        final IStatus error = new Status(IStatus.ERROR, AlCorePlugin.PLUGIN_ID, IStatus.OK, msg, e);
        throw new CoreException(error);
      }
    }

    return null;
  }

  private class CandidateLabelProvider implements ILabelProvider {
    /**
     * Returns the image for the label of the given element. The image is owned by the label
     * provider and must not be disposed directly.
     */
    public Image getImage(Object element) {
      return null;
    }

    /**
     * Returns the text for the label of the given element.
     */
    public String getText(Object element) {
      // Identifiers show their name, any other element shows its class name, and null shows null.
      if (element instanceof ModelIdentifier) {
        ModelIdentifier cn = (ModelIdentifier) element;
        return cn.getName();
      }

      if (element != null)
        return element.getClass().getName();

      return null;
    }

    public void addListener(ILabelProviderListener listener) {
    }

    public void dispose() {
    }

    public boolean isLabelProperty(Object element, String property) {
      return false;
    }

    public void removeListener(ILabelProviderListener listener) {
    }
  }

  /**
   * Shows a flat list: the input list gives the roots, and no node has children.
   */
  private class CandidateContentProvider implements ITreeContentProvider {
    private List _nodes;

    /**
     * Returns the child elements of the given parent element.
     * <p>
     * The difference between this method and <code>IStructuredContentProvider.getElements</code> is
     * that <code>getElements</code> is called to obtain the tree viewer's root elements, whereas
     * <code>getChildren</code> is used to obtain the children of a given parent element in the
     * tree (including a root).
     * </p>
     * <p>
     * The result is not modified by the viewer.
     * </p>
     */

    public Object[] getChildren(Object parentElement) {
      try {
        if (parentElement instanceof ModelIdentifier) {
          return new Object[] {};
        }

        // A non-null parent that is not a ModelIdentifier is unexpected and is only logged.
        if (parentElement != null) {
          LoggingService.logError(
              AlCorePlugin.getDefault(),
              _resourceLoader.resource("error-get-children", parentElement.getClass().getName())); //$NON-NLS-1$
        }
      } catch (Exception x) {
        LoggingService.logException(AlCorePlugin.getDefault(), x);
      }

      return new Object[] {};
    }

    /**
     * Returns the parent for the given element, or <code>null</code> indicating that the parent can
     *'t be computed. In this case the tree-structured viewer can't expand a given node correctly
     * if requested.
     */
    public Object getParent(Object element) {
      if (element instanceof ModelIdentifier) {
        return null;
      }
      return null;
    }

    /**
     * Returns whether the given element has children.
     */
    public boolean hasChildren(Object element) {
      return false;
    }

    /**
     * Returns the elements to display in the viewer when its input is set to the given element.
     */
    public Object[] getElements(Object inputElement) {
      if (_nodes == null)
        return new Object[] {};

      return _nodes.toArray();
    }

    /**
     * Disposes of this content provider. This is called by the viewer when it is disposed.
     */
    public void dispose() {
    }

    /**
     * Notifies this content provider that the given viewer's input has been switched to a
     * different element.
     */
    @SuppressWarnings("unchecked")
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
      // The input must be a List or null; any other type throws ClassCastException here.
      _nodes = (List) newInput;
    }
  }

  //
  // Next and Finish buttons
  //

  public boolean canFlipToNextPage() {
    return isPageComplete();
  }

  public boolean canFinish() {
    return isPageComplete();
  }

  protected void validatePage() {
    String errorMessage = null;

    TreeItem[] selections = _candidateViewer.getTree().getSelection();

    // No selection means an error message and an incomplete page. This also gates Next and Finish
    // through isPageComplete.
    if (selections == null || selections.length == 0) {
      errorMessage = _resourceLoader.resource("error-none-selected"); //$NON-NLS-1$
    } else {
      assert (selections.length == 1); // Can't be more than one.
      assert (selections[0].getData() instanceof ModelIdentifier);
    }

    setErrorMessage(errorMessage);
    setPageComplete(errorMessage == null);
  }

  public void setSyncEndpointId(String id) {
    _syncEndpointId = id;
  }

  /**
   * setSyncEndpointId must be called first. The assert is checked only when assertions are
   * enabled.
   */
  public ISyncEndPoint getEndpoint() {
    assert (_syncEndpointId != null);
    return SyncPluginMgr.getSyncEndPoint(_syncEndpointId);
  }

  /**
   * This page provides the top widgets.
   * 
   * @param parent Composite
   */
  public abstract void createTopControl(Composite parent);

  /**
   * @return String
   */
  public String getProjectName() {
    return "MyProject"; //$NON-NLS-1$
  }

  /**
   * Returns at most one identifier, because the tree allows a single selection. Items that are not
   * identifiers are skipped.
   */
  public Collection<ModelIdentifier> getSelected() {
    TreeItem[] objs = _candidateViewer.getTree().getSelection();

    Collection<ModelIdentifier> result = new ArrayList<>();

    if (objs != null) {
      for (int i = 0; i < objs.length; i++) {
        if (objs[i].getData() instanceof ModelIdentifier) {
          result.add((ModelIdentifier) objs[i].getData());
        }
      }
    }

    return result;
  }

  /**
   * Returns whether this page requires a SAM project.
   * 
   * @return boolean
   */
  public boolean requiresSamProject() {
    return false;
  }
}
