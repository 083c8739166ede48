package com.jallafen.android.common.models;

import java.util.List;

/** A plan: its name and the week days it starts on, 0 (Sunday) to 6 (Saturday). */
public class Plan {
    protected String mName;
    protected List<Integer> mDays;

    public Plan(String name, List<Integer> days) {
        mName = name;
        mDays = days;
    }

    public String getName() {
        return mName;
    }

    public List<Integer> getDays() {
        return mDays;
    }
}
