/*
 * Base fragment that caches the attaching Context and its Resources for subclasses.
 */
package com.telnotix.hamster.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

/**
 * Fragment 基类：onAttach 时设置 context、resources
 */
public class TelnoTixBaseFragment extends Fragment {

    protected Context context;
    protected Resources resources;

    @Override
    public void onAttach(Context context) {
        // Set before super.onAttach, so both are available from attach onward and are null before
        // it.
        this.context = context;
        this.resources = context.getResources();
        super.onAttach(context);
    }
}
