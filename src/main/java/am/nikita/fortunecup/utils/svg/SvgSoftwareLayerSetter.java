/*
 * Glide request listener that switches the target ImageView to a software layer when a
 * PictureDrawable arrives and clears the layer when the load fails. Both callbacks return false,
 * so Glide still applies the result or the error to the target itself.
 */
package am.nikita.fortunecup.utils.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    @Override
    public boolean onLoadFailed(GlideException e,
                                Object model, Target<PictureDrawable> target, boolean isFirstResource) {

        // Assumes the request targets an ImageView; any other Target type makes this cast throw
        // ClassCastException.
        ImageView view = ((ImageViewTarget<?>) target).getView();

        // Set the layer type to the NONE.
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        // Clearing the layer here undoes a software layer left from an earlier successful load
        // into the same view.
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource,
                                   Object model, Target<PictureDrawable> target, DataSource dataSource,
                                   boolean isFirstResource) {

        // Same ImageViewTarget assumption as onLoadFailed; the PictureDrawable is drawn through
        // the software layer set below.
        ImageView view = ((ImageViewTarget<?>) target).getView();

        // Set the layer type to the SOFTWARE.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return false;
    }
}
