/*
 * Holds a state list reply: a status and a list of states from the StateList key, each with an id,
 * a country id and a name, filled by Gson from the SerializedName keys.
 */
package com.garmedor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateResponse {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("StateList")
    private List<State> stateList = null;

    public List<State> getStateList() {
        return stateList;
    }

    public String getStatus() {
        return status;
    }

    public class State {

        @Expose
        @SerializedName("Id")
        private Integer id;
        /**
         * The key is spelled Coutry_Id and must match the JSON exactly.
         */
        @Expose
        @SerializedName("Coutry_Id")
        private Integer coutryId;
        @Expose
        @SerializedName("StateName")
        private String stateName;

        public String getStateName() {
            return stateName;
        }
    }
}
