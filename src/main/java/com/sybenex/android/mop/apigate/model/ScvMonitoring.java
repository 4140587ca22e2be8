package com.sybenex.android.mop.apigate.model;

import android.util.SparseArray;

/** The log sampling rates: the general rate (percent) and the rates of single API domains. */
public class ScvMonitoring {
    private final float rate;
    private final SparseArray<Float> specialApiRates;

    public ScvMonitoring(float rate, SparseArray<Float> specialApiRates) {
        this.rate = rate;
        this.specialApiRates = specialApiRates;
    }

    public float getRate() {
        return rate;
    }

    public SparseArray<Float> getSpecialApiRates() {
        return specialApiRates;
    }

    @Override
    public String toString() {
        return "ScvMonitoring{rate=" + rate + ", specialApiRates=" + specialApiRates + "}";
    }
}
