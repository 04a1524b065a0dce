/*
 * View helpers that toggle visibility, render HTML into a TextView, and load images into
 * ImageViews with Glide. The image loaders return without touching the view for a null view or an
 * empty path or URL, and the local loaders also for a missing file. Each loader builds its Glide
 * request on the application context with its own caching and cropping options. Every helper logs
 * exceptions through AppUtils instead of throwing them.
 */
package vn.com.cyretro.fiveshop.worker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class ViewUtils{

    public static void setVisible(View layout, boolean isShown) {
        try {
            if (isShown) {
                layout.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so a hidden view takes no space in the layout; a
                // null view throws and the error is logged.
                layout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    public static void loadLocalImage(ImageView imageView, String filePath){
        try{
            if(imageView == null) return;
            if(AppUtils.isNullOrEmpty(filePath)) return;
            File imgFile = new File(filePath);
            if (imgFile.exists()) {
                Context context = imageView.getContext();
                // A Glide request bound to the application context follows the application's
                // lifecycle rather than the lifecycle of the view's screen.
                Context appContext = context.getApplicationContext();
                // The image is circle-cropped; skipMemoryCache keeps it out of Glide's memory
                // cache, while ALL stores both the source and the transformed image on disk.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .circleCrop();
                RequestBuilder imageRequest = Glide.with(appContext)
                        .load(imgFile)
                        .apply(requestOptions);
                imageRequest.thumbnail(0.1f);
                imageRequest.into(imageView);
            }
        }catch (Exception e){
            AppUtils.handleException(e);
        }
    }

    public static void loadImageUrl(ImageView imageView, String url){
        try{
            if(imageView == null) return;
            if(AppUtils.isNullOrEmpty(url)) return;
            Context context = imageView.getContext();
            Context appContext = context.getApplicationContext();
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            RequestBuilder imageRequest = Glide.with(appContext)
                    .load(url)
                    .apply(requestOptions);
            imageRequest.thumbnail(0.1f);
            imageRequest.into(imageView);
        }catch (Exception e){
            AppUtils.handleException(e);
        }
    }

    public static void setHtmlText(TextView textView, String text){
        if(text == null || textView == null) return;
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // FROM_HTML_MODE_COMPACT separates block elements with single line breaks; older
                // APIs fall back to the one-argument form.
                textView.setText(Html.fromHtml(text,Html.FROM_HTML_MODE_COMPACT));
            } else {
                textView.setText(Html.fromHtml(text));
            }
        }catch (Exception e){
            AppUtils.handleException(e);
        }
    }

    /**
     * Same checks as loadLocalImage, but the image keeps its rectangular center crop and only the
     * source data is cached on disk.
     */
    public static void loadLocalImageScaled(ImageView imageView, String filePath){
        try{
            if(imageView == null) return;
            if(AppUtils.isNullOrEmpty(filePath)) return;
            File imgFile = new File(filePath);
            if (imgFile.exists()) {
                Context context = imageView.getContext();
                Context appContext = context.getApplicationContext();
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                RequestBuilder imageRequest = Glide.with(appContext)
                        .load(imgFile)
                        .apply(requestOptions);
                imageRequest.thumbnail(0.1f);
                imageRequest.into(imageView);
            }
        }catch (Exception e){
            AppUtils.handleException(e);
        }
    }

    public static void loadImageWithPlaceholder(ImageView imageView, String url, int resId){
        try{
            if(imageView == null) return;
            // An empty URL returns before the placeholder is set, so the view keeps its previous
            // image.
            if(AppUtils.isNullOrEmpty(url)) return;
            Context context = imageView.getContext();
            Context appContext = context.getApplicationContext();
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(resId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .circleCrop();
            // asBitmap decodes to a Bitmap, which matches the typed listener below;
            // thumbnail(0.1f) asks for a preview at a tenth of the target size.
            RequestBuilder<Bitmap> imageRequest = Glide.with(appContext)
                    .asBitmap()
                    .load(url)
                    .thumbnail(0.1f)
                    .apply(requestOptions);

            // Both callbacks return false, so neither consumes the event and Glide handles the
            // result itself, for example putting the bitmap into the view.
            imageRequest.listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });
            imageRequest.into(imageView);
        }catch (Exception e){
            AppUtils.handleException(e);
        }
    }
}
