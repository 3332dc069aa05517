/*
 * Groups shipments under one city name and map position, with value equality over all three public
 * fields. Because the fields are public and mutable, and both equals and hashCode read them, a
 * cluster must not be changed while it sits in a hash-based set or map.
 */
package com.dralerex.truckloads.model.cluster;

import com.google.android.gms.maps.model.LatLng;
import com.dralerex.truckloads.model.shipment.Shipment;

import java.util.ArrayList;

public class CityCluster {
    public String city;
    public LatLng latLng;
    public ArrayList<Shipment> shipments;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CityCluster that = (CityCluster) o;

        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (latLng != null ? !latLng.equals(that.latLng) : that.latLng != null) return false;
        return shipments != null ? shipments.equals(that.shipments) : that.shipments == null;
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, so with hashes c, l and s the result is (c*31+l)*31+s; two
        // clusters that are equal by equals always give the same value.
        int result = city != null ? city.hashCode() : 0;
        result = 31 * result + (latLng != null ? latLng.hashCode() : 0);
        result = 31 * result + (shipments != null ? shipments.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        return "CityCluster{" +
                "city='" + city + '\'' +
                ", latLng=" + latLng +
                ", shipments=" + shipments +
                '}';
    }
}
