package com.sydeto.salesedge;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the marker-icon factory that Google Play services' maps module sets up when a map
 * fragment is inflated on a device; Robolectric has no such module, so the factory is never set
 * up. It hands back a descriptor naming the resource, as the device's would. Nothing is drawn:
 * the map itself (onMapReady) still never comes.
 */
@Implements(BitmapDescriptorFactory.class)
public class OutletsShadowBitmapDescriptorFactory {

    @Implementation
    protected static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
    }
}
