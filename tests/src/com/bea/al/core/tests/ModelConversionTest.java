/*
 * Converts parsed SCA reference and binding elements into the plug-in's ISCAReference and
 * ISCABinding objects and checks the fields that come across, how a binding with an unusable URI
 * is treated, and that a converted reference survives being stored in a project and read back. All
 * inputs come from parse, which wraps one reference with one ws binding in a composite named
 * Orders.
 */
package com.bea.al.core.tests;

import static com.bea.al.core.tests.TestUtil.*;
import static org.junit.Assert.*;

import com.bea.al.core.config.SCAConfigUtil;
import com.bea.al.core.model.ISCABinding;
import com.bea.al.core.model.ISCAReference;
import com.bea.al.core.model.ModelConversionUtil;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.junit.Test;
import org.osoa.xmlns.sca.x10.CompositeDocument;
import org.osoa.xmlns.sca.x10.Reference;

public class ModelConversionTest {

	/**
	 * promote holds two space-separated values and target one, so a list can be told from a single
	 * value; only the binding's uri varies between tests.
	 */
	private static Reference parse(String bindingUri) throws Exception {
		return CompositeDocument.Factory.parse(composite("Orders", "<reference name=\"stock\" promote=\"Shop/a Shop/b\" target=\"Stock\">"
				+ "<binding name=\"ws\" uri=\"" + bindingUri + "\"/></reference>")).getComposite().getReferenceArray(0);
	}

	@Test
	public void convertsReferenceWithItsBindings() throws Exception {
		ISCAReference ref = ModelConversionUtil.convertToSCAObject(parse("http://localhost/stock"));
		assertEquals("stock", ref.getName());
		assertEquals(Arrays.asList("Shop/a", "Shop/b"), ref.getPromotions());
		assertEquals(Arrays.asList("Stock"), ref.getTargets());
		ISCABinding binding = ref.getBindings().get(0);
		assertEquals("ws", binding.getName());
		assertEquals("http://localhost/stock", binding.getURL());
	}

	@Test
	public void malformedBindingUriIsLoggedAndTheBindingKept() throws Exception {
		try (LogRecorder log = new LogRecorder()) {
			// A uri without a scheme cannot become a java.net.URL, so the conversion is expected
			// to log MalformedURLException and leave the URL null while still returning the
			// binding.
			ISCABinding binding = ModelConversionUtil.convertToSCAObject(parse("no-scheme").getBindingArray(0));
			assertEquals("ws", binding.getName());
			assertNull(binding.getURL());
			assertTrue(log.has(MalformedURLException.class));
		}
	}

	@Test
	public void convertedReferenceWithBindingIsStoredAndReadBack() throws Exception {
		// The false flag gives a SAM project without the example folder facet, as ProjectTest
		// shows.
		IProject project = createSamProject("convertStore", false);
		try (LogRecorder log = new LogRecorder()) {
			SCAConfigUtil.setConfigurationFor(project, "Orders",
					new ArrayList<ISCAReference>(Arrays.asList(ModelConversionUtil.convertToSCAObject(parse("http://localhost/stock")))));
			List<ISCAReference> stored = SCAConfigUtil.getConfigurationFor(project, "Orders");
			assertEquals(1, stored.size());
			assertEquals(Arrays.asList("Stock"), stored.get(0).getTargets());
			// No status may be logged: storing a reference that has bindings must neither fail nor
			// warn.
			assertTrue(log.statuses.isEmpty());
		}
	}
}
