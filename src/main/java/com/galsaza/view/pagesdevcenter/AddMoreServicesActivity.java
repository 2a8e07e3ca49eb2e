/*
 * A host activity whose only job is to put a MusicEditFragment into its container.
 */
package com.galsaza.view.pagesdevcenter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galsaza.KaYo.R;
import com.galsaza.view.pagesdevcenter.local.MusicEditFragment;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

/**
 * The source menu's "add more music services" row: the list of music sources the user switches on
 * or off. The menu lists the sources switched on when it is built again.
 */
public class AddMoreServicesActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_container);
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            FragmentNavigator.replaceFragment(this, R.id.vfrag, new MusicEditFragment(), false);
        }
    }
}
