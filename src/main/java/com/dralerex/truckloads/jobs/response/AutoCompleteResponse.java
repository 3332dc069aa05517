/*
 * Holds autocomplete predictions parsed by Gson, which fills the list from the JSON "content"
 * array and leaves it null when that key is absent.
 */
package com.dralerex.truckloads.jobs.response;

import com.google.gson.annotations.SerializedName;
import com.dralerex.truckloads.model.geocoding.AutoCompletePrediction;

import java.util.List;

public class AutoCompleteResponse {
    @SerializedName("content")
    private List<AutoCompletePrediction> predictions;

    public List<AutoCompletePrediction> getPredictions() {
        return predictions;
    }
}
