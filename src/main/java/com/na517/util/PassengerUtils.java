/*
 * Counts adult passengers and filters the selected ones from a passenger list, keeping list order.
 */
package com.na517.util;

import com.na517.model.Passenger;

import java.util.ArrayList;

/**
 * 乘机人统计
 */
public final class PassengerUtils {

    private PassengerUtils() {
    }

    /** 成人（pType "0"）人数 */
    public static int getAdultCount(ArrayList<Passenger> passengers) {
        int count = 0;
        // The list must not be null here, unlike in getSelectedPassengers. Any pType other than 0
        // counts as not adult.
        for (Passenger p : passengers) {
            if ("0".equals(p.pType)) {
                count++;
            }
        }
        return count;
    }

    /** 选中的乘机人 */
    public static ArrayList<Passenger> getSelectedPassengers(ArrayList<Passenger> passengers) {
        ArrayList<Passenger> selected = new ArrayList<Passenger>();
        // A null list gives an empty result.
        if (passengers != null) {
            for (Passenger p : passengers) {
                if (p.selected) {
                    selected.add(p);
                }
            }
        }
        return selected;
    }
}
