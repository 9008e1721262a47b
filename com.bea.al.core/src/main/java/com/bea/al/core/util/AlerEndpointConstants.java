/*
 * Holds a shared sync endpoint registry and an endpoint descriptor that is created by reflection
 * when the class loads. The static initializer loads the named descriptor class with this class's
 * own loader and instantiates it. If that fails, it logs the error and leaves the descriptor null,
 * so getAlerEndpointDescriptor throws IllegalStateException from then on.
 */
package com.bea.al.core.util;

import com.bea.al.core.AlCorePlugin;
import com.bea.sync.api.EndpointDescriptor;
import com.bea.sync.api.EndpointRegistry;
import com.bea.workshop.common.util.logging.LoggingService;

@SuppressWarnings("nls")
public class AlerEndpointConstants {

   public static final String ALER30_DESCRIPTOR = "com.bea.sync.plugin.aler30.ALER30EndpointDescriptor";

   public static final EndpointRegistry SyncEndpointRegistry = EndpointRegistry.Factory.newDefaultInstance();

   private static EndpointDescriptor _alerEndpointDescriptor;

   static {
      try {
         // Passing true initializes the loaded class, so its static setup runs before newInstance
         // calls its no-argument constructor.
         final Object ep = Class.forName(ALER30_DESCRIPTOR, true,
            AlerEndpointConstants.class.getClassLoader()).newInstance();
         assert ep instanceof EndpointDescriptor;
         _alerEndpointDescriptor = (EndpointDescriptor) ep;
      } catch (IllegalAccessException e) {
         LoggingService.logException(AlCorePlugin.getDefault(), e);
      } catch (ClassNotFoundException e) {
         LoggingService.logException(AlCorePlugin.getDefault(), e);
      } catch (InstantiationException e) {
         LoggingService.logException(AlCorePlugin.getDefault(), e);
      }
   }

   private AlerEndpointConstants() {
      // No instantiation
   }

   public static EndpointDescriptor getAlerEndpointDescriptor() {
      // A null here means the static initializer logged a load failure; the load is not retried,
      // so every call fails the same way.
      if (_alerEndpointDescriptor == null) {
         throw new IllegalStateException(
               "The ALER Endpoint could not be constructed. Check the log for more details");
      }
      return _alerEndpointDescriptor;
   }
}
