/*
 * Groups shipments by pickup location into city clusters, one per distinct location, for display
 * on a map.
 */
package shipment.map;

import com.dralerex.truckloads.model.cluster.CityCluster;
import com.dralerex.truckloads.model.geo.Location;
import com.dralerex.truckloads.model.shipment.Shipment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClusterAlgorithm {

    public static List<CityCluster> cluster(List<Shipment> shipments) {
        // Group shipments into clusters by pickup location
        Map<Location, ArrayList<Shipment>> clusters = new HashMap<>();
        for(int i = 0 , length = shipments.size(); i < length; i++ ) {
            Shipment shipment = shipments.get(i);
            // Grouping relies on Location's equals and hashCode; shipments in a group keep their
            // input order.
            ArrayList<Shipment> clusteredShipments = clusters.get(shipment.getPickup().getLocation());
            if(clusteredShipments == null) {
                clusteredShipments = new ArrayList<>();
                clusters.put(shipment.getPickup().getLocation(), clusteredShipments);
            }

            clusteredShipments.add(shipment);
        }

        ArrayList<CityCluster> cityClusters =  new ArrayList<>();
        Set<Location> keys = clusters.keySet();
        // Output order follows HashMap iteration, not input order; an empty input yields an empty
        // list.
        for (Location key : keys) {
            ArrayList<Shipment> clusteredShipments = clusters.get(key);

            CityCluster cityCluster = new CityCluster();
            // Every group holds at least one shipment, so index 0 exists; its pickup supplies the
            // cluster's point and city. For example, two shipments at one location and one at
            // another give two clusters of sizes 2 and 1.
            Shipment shipment = clusteredShipments.get(0);
            cityCluster.latLng = shipment.getPickup().getLocation().toLatLng();
            cityCluster.city = shipment.getPickup().getAddress().getCity();
            cityCluster.shipments = clusteredShipments;
            cityClusters.add(cityCluster);
        }
        return cityClusters;
    }
}
