package com.sybenex.android.mop.apigate.model;

import java.util.ArrayList;

/** A log target: the conditions that must all match. */
public class ScvTarget {
    private final ArrayList<ScvTargetCondition> conditionList;

    public ScvTarget(ArrayList<ScvTargetCondition> conditionList) {
        this.conditionList = conditionList;
    }

    public ArrayList<ScvTargetCondition> getConditionList() {
        return conditionList;
    }
}
