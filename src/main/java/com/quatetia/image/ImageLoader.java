/*
 * Wraps Glide so a load is described by one ImageOptions object. Both load methods follow one
 * path: replace a missing url or options, choose a GIF, bitmap or cross-fade request, and apply
 * scaling and at most one transformation. They then add cache, priority, signature, animation,
 * thumbnail, error, placeholder and size settings. load2 delivers to a view or a target held in
 * the options; loadWithCallback always reports through an ImageCallback. pause and resume hold and
 * restart a context's requests.
 */
package com.quatetia.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.quatetia.image.transform.BlurTransformation;
import com.quatetia.image.transform.CircleCropTransformation;
import com.quatetia.image.transform.RadiusTransformation;
import com.quatetia.image.transform.RoundedCornersTransformation;
import com.quatetia.image.transform.SepiaTransformation;

/**
 * 封装Glide
 */
public final class ImageLoader {

  /**
   * Fallback whenever a caller passes null options; it is not final, so reassigning it changes the
   * fallback for later calls.
   */
  public static ImageOptions defaultOptions;

  static {
    // Center-cropped bitmap, no placeholder or error image, SOURCE disk caching in place of the
    // builder's ALL default, high priority.
    ImageOptionsBuilder builder = new ImageOptionsBuilder()
        .centerCrop()
        .bitmap()
        .placeholder(null)
        .error(null)
        .diskCacheStrategy(CacheMode.SOURCE)
        .priority(ImagePriority.HIGH);
    defaultOptions = new ImageOptions(builder);
  }

  /**
   * 按配置加载图片到 view 或配置中的 target
   */
  public static void load2(Context context, ImageView view, String url, ImageOptions options) {
    // The empty string keeps url non-null for the signature built below.
    if (url == null) {
      url = "";
    }
    if (options == null) {
      options = defaultOptions;
    }

    try {
      GenericRequestBuilder builder = null;

      // Flags are checked in the order gif, bitmap, crossFade, and the first true one sets the
      // request type, so gif wins when several are set.
      if (options.isGif()) {
        GifTypeRequest request = Glide.with(context)
            .load((Object) url)
            .asGif();
        builder = request;
        // 0 gives centerCrop; any other value, such as the 1 from fitCenter, gives fitCenter.
        if (options.getScaleType() == 0) {
          request.centerCrop();
        } else {
          request.fitCenter();
        }
      } else if (options.isBitmap()) {

        BitmapTypeRequest request = Glide.with(context)
            .load((Object) url)
            .asBitmap();
        builder = request;
        if (options.getScaleType() == 0) {
          request.centerCrop();
        } else {
          request.fitCenter();
        }
        // Only the first true flag applies, in the order blur, circleCrop, sepia, roundedCorners,
        // radiusTransform; here blur and rounded corners use fixed sizes 50 and 8, not
        // transformSize.
        if (options.isBlur()) {
          request.transform(
              new BlurTransformation(context, 50, 50));
        } else if (options.isCircleCrop()) {
          request.transform(
              new CircleCropTransformation(context));
        } else if (options.isSepia()) {
          request.transform(
              new SepiaTransformation(context));
        } else if (options.isRoundedCorners()) {
          request.transform(
              new RoundedCornersTransformation(context, 8, 8));
        } else if (options.isRadiusTransform()) {
          request.transform(
              new RadiusTransformation(context, options.getCornerRadius()));
        }
      } else if (options.isCrossFade()) {

        DrawableRequestBuilder builder1 = Glide.with(context)
            .load((Object) url)
            .crossFade();
        builder = builder1;
        if (options.getScaleType() == 0) {
          builder1.centerCrop();
        } else {
          builder1.fitCenter();
        }
      }

      builder.diskCacheStrategy(options.getDiskCacheStrategy().toDiskCacheStrategy())
          .skipMemoryCache(options.isSkipMemoryCache())
          .priority(options.getPriority().glidePriority);

      // This call is placed before the optional animate calls below, so an animator or animation
      // resource from the options is the last animation setting.
      builder.dontAnimate();

      // The signature becomes part of Glide's cache key. With no cacheSignature, a url of a.jpg is
      // keyed as StringSignature(a.jpg); a new cacheSignature for the same url gives a different
      // key, so the cached copy is not reused.
      if (options.getCacheSignature()!=null ){
        builder.signature( new StringSignature(options.getCacheSignature()));
      }else {
        builder.signature(new StringSignature(url.toString()));
      }

      // An animator takes precedence when both are set.
      if (options.getAnimator() != null) {
        builder.animate(options.getAnimator());
      } else if (options.getAnimationRes() != null) {
        builder.animate(options.getAnimationRes());
      }
      // A multiplier such as 0.25 first shows a quarter-size version of the same image; 0 or below
      // adds no thumbnail.
      if (options.getThumbnailMultiplier() > 0.0f) {
        builder.thumbnail(options.getThumbnailMultiplier());
      }
      if (options.getError() != null) {
        builder.error(options.getError());
      }
      if (options.getPlaceholder() != null) {
        builder.placeholder(options.getPlaceholder());
      }
      if (options.getOverrideSize() != null) {
        builder.override(options.getOverrideSize().getWidth(), options.getOverrideSize().getHeight());
      }

      // A non-null options url is loaded as a bitmap thumbnail, shown in the view until the main
      // image arrives; with a null view this branch starts no load.
      if (options.getUrl() != null) {
        BitmapTypeRequest<String> thumbnail = Glide
            .with(context)
            .load(options.getUrl())
            .asBitmap();

        if (view != null) {
          builder.thumbnail(thumbnail).into(view);
        }
      } else if (options.getBitmapTarget() != null) {
        // Without a thumbnail url, the first non-null destination wins, in the order bitmap, view,
        // notification, app widget target, then the plain view; if all are null, no load starts.
        builder.into(options.getBitmapTarget());
      } else if (options.getViewTarget() != null) {
        builder.into(options.getViewTarget());
      } else if (options.getNotificationTarget() != null) {
        builder.into(options.getNotificationTarget());
      } else if (options.getAppWidgetTarget() != null) {
        builder.into(options.getAppWidgetTarget());
      } else if (view != null) {
        builder.into(view);
      }
    } catch (Exception e) {
      // Any exception while building ends here, and the error resource is set on the view directly
      // when both exist.
      if (view != null && options.getError() != null) {
        view.setImageResource(options.getError());
      }
    }
  }

  /**
   * Runs the same option handling as load2 but always delivers to a new CallbackTarget, so the
   * outcome goes to callback instead of a view.
   */
  public static void loadWithCallback(Context context, Object url, ImageOptions options,
                                      ImageCallback callback) {
    // A null url reports failure at once without involving Glide; null options then fall back to
    // defaultOptions.
    if (url == null) {
      callback.onFailure();
      return;
    } else {
      if (url == null) {
        url = "";
      } else {
        if (options == null) {
          options = defaultOptions;
        }
      }
    }

    try {
      GenericRequestBuilder builder = null;

      if (options.isGif()) {
        GifTypeRequest request = Glide.with(context)
            .load(url)
            .asGif();
        builder = request;
        if (options.getScaleType() == 0) {
          request.centerCrop();
        } else {
          request.fitCenter();
        }
      } else if (options.isBitmap()) {

        BitmapTypeRequest request = Glide.with(context)
            .load(url)
            .asBitmap();
        builder = request;

        if (options.getScaleType() == 0) {
          request.centerCrop();
        } else {
          request.fitCenter();
        }
        // Unlike load2, blur and rounded corners take transformSize here; for example, 8 gives
        // RoundedCornersTransformation(context, 8, 8), and the builder default is 0.
        if (options.isBlur()) {
          request.transform(
              new BlurTransformation(context, options.getTransformSize(),
                  options.getTransformSize()));
        } else if (options.isCircleCrop()) {
          request.transform(
              new CircleCropTransformation(context));
        } else if (options.isSepia()) {
          request.transform(
              new SepiaTransformation(context));
        } else if (options.isRoundedCorners()) {
          request.transform(
              new RoundedCornersTransformation(context, options.getTransformSize(),
                  options.getTransformSize()));
        } else if (options.isRadiusTransform()) {
          request.transform(
              new RadiusTransformation(context, options.getCornerRadius()));
        }
      } else if (options.isCrossFade()) {

        DrawableRequestBuilder builder1 = Glide.with(context)
            .load(url)
            .crossFade();
        builder = builder1;
        if (options.getScaleType() == 0) {
          builder1.centerCrop();
        } else {
          builder1.fitCenter();
        }
      }

      builder.diskCacheStrategy(options.getDiskCacheStrategy().toDiskCacheStrategy())
          .skipMemoryCache(options.isSkipMemoryCache()).priority(options.getPriority().glidePriority);

      builder.dontAnimate();

      if (options.getCacheSignature()!=null ){
        builder.signature( new StringSignature(options.getCacheSignature()));
      }else {
        builder.signature(new StringSignature(url.toString()));
      }

      if (options.getAnimator() != null) {
        builder.animate(options.getAnimator());
      } else if (options.getAnimationRes() != null) {
        builder.animate(options.getAnimationRes());
      }
      if (options.getThumbnailMultiplier() > 0.0f) {
        builder.thumbnail(options.getThumbnailMultiplier());
      }
      if (options.getError() != null) {
        builder.error(options.getError());
      }
      if (options.getPlaceholder() != null) {
        builder.placeholder(options.getPlaceholder());
      }
      if (options.getOverrideSize() != null) {
        builder.override(options.getOverrideSize().getWidth(), options.getOverrideSize().getHeight());
      }
      // An exception thrown while building the request is swallowed by the empty catch, and
      // callback is not called.
      builder.into(new CallbackTarget(callback));
    } catch (Exception e) {
    }
  }

  /**
   * Pauses the requests Glide tracks for this context; a null context is ignored.
   */
  public static void pause(Context context) {
    if (context != null) {
      Glide.with(context).pauseRequests();
    }
  }

  /**
   * Counterpart of pause for the same context.
   */
  public static void resume(Context context) {
    if (context != null) {
      Glide.with(context).resumeRequests();
    }
  }
}
