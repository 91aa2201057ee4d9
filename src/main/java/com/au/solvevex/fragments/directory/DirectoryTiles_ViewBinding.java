/*
 * Connects a DirectoryTiles instance to its layout. The constructor finds each of the six tile
 * views under the given root, stores it in the matching ImageView field and sets a click listener
 * that calls that tile's method. The views are also kept here so unbind can remove those listeners
 * later. unbind clears the fragment's fields and listeners and may succeed only once per binding.
 */
package com.au.solvevex.fragments.directory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.au.solvevex.R;

public class DirectoryTiles_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null marks a binding that is already cleared.
     */
    private DirectoryTiles target;

    /**
     * These six views are kept only so unbind can remove the click listeners set on them.
     */
    private View sesView;
    private View policeView;
    private View crimeStoppersView;
    private View policeLinkView;
    private View ambulanceView;
    private View fireView;

    @UiThread
    public DirectoryTiles_ViewBinding(final DirectoryTiles target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is missing under source, using
        // the description string in its message. castView fails the same way if the view is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.ivSES, "field 'ivSES' and method 'ses'");
        target.ivSES = Utils.castView(view, R.id.ivSES, "field 'ivSES'", ImageView.class);
        sesView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one's
        // re-enable has run on the main thread, so a quick double tap reaches ses only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ses();
            }
        });
        // Each remaining tile goes through the same steps: find the view, cast it into the field,
        // keep it, and set a listener that calls its method.
        view = Utils.findRequiredView(source, R.id.ivPolice, "field 'ivPolice' and method 'police'");
        target.ivPolice = Utils.castView(view, R.id.ivPolice, "field 'ivPolice'", ImageView.class);
        policeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.police();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCrimeStoppers, "field 'ivCrimeStoppers' and method 'crimestoppers'");
        target.ivCrimeStoppers = Utils.castView(view, R.id.ivCrimeStoppers, "field 'ivCrimeStoppers'", ImageView.class);
        crimeStoppersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.crimestoppers();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPoliceLink, "field 'ivPoliceLink' and method 'policelink'");
        target.ivPoliceLink = Utils.castView(view, R.id.ivPoliceLink, "field 'ivPoliceLink'", ImageView.class);
        policeLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.policelink();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAmbulance, "field 'ivAmbulance' and method 'ambulance'");
        target.ivAmbulance = Utils.castView(view, R.id.ivAmbulance, "field 'ivAmbulance'", ImageView.class);
        ambulanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ambulance();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivFire, "field 'ivFire' and method 'fire'");
        target.ivFire = Utils.castView(view, R.id.ivFire, "field 'ivFire'", ImageView.class);
        fireView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fire();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DirectoryTiles target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before anything else so the check above rejects every later call.
            this.target = null;
            target.ivSES = null;
            target.ivPolice = null;
            target.ivCrimeStoppers = null;
            target.ivPoliceLink = null;
            target.ivAmbulance = null;
            target.ivFire = null;

            // Removing each listener drops the anonymous class's reference to the fragment, so the
            // views no longer hold onto it.
            sesView.setOnClickListener(null);
            sesView = null;
            policeView.setOnClickListener(null);
            policeView = null;
            crimeStoppersView.setOnClickListener(null);
            crimeStoppersView = null;
            policeLinkView.setOnClickListener(null);
            policeLinkView = null;
            ambulanceView.setOnClickListener(null);
            ambulanceView = null;
            fireView.setOnClickListener(null);
            fireView = null;
        }
    }
}
