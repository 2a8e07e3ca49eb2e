/*
 * Posted by PulseAnimationListener, it swaps the far-field page's main image between the blue and
 * red success icons, alternating on each run that loads a drawable.
 */
package com.galsaza.view.pagesmsccontent.amazon;

import android.graphics.drawable.Drawable;

import com.galsaza.resources.DrawableLoader;
import com.galsaza.app.WAApplication;

final class ImageSwapTask implements Runnable {
    final PulseAnimationListener animationListener;

    @Override
    public final void run() {
        Drawable drawable;
        // useBlueIcon picks the variant. For example, true loads the blue icon and then flips the
        // flag to false, so the next run loads red.
        if(this.animationListener.owner.useBlueIcon) {
        	WAApplication app = WAApplication.instance;
            drawable = DrawableLoader.loadDrawable("sourcemanage_alexa_success_01_blue");
        }
        else {
        	WAApplication app = WAApplication.instance;
            drawable = DrawableLoader.loadDrawable("sourcemanage_alexa_success_01_red");
        }

        // If the drawable cannot be loaded nothing changes, the flag included, so the next run
        // tries the same color again.
        if(drawable != null) {
            // imageMode true sets the image content; false sets the view background instead.
            if(this.animationListener.owner.imageMode) {
                this.animationListener.owner.mainImage.setImageDrawable(drawable);
            }
            else {
                this.animationListener.owner.mainImage.setBackgroundDrawable(drawable);
            }

            this.animationListener.owner.useBlueIcon = !this.animationListener.owner.useBlueIcon;
        }
    }

    ImageSwapTask(PulseAnimationListener listener) {
        super();
        this.animationListener = listener;
    }
}
