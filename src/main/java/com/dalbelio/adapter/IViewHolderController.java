package com.dalbelio.adapter;

import android.view.View;

/**
 * Row contract: InitViewHoler sets up a view's holder, and SetViewHolerValues fills it for a list
 * position.
 */
interface IViewHolderController {
    
    // Init the view holder of the view
    void InitViewHoler(View v);

    // Fill the data of view
    void SetViewHolerValues(View v, int position);

}
