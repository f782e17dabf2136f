/*
 * Shows camera images from the shared Images list in a ViewPager, one zoomable view per page,
 * opening at the page given by the "image_position" extra and keeping an "n/total" counter current
 * as pages are selected. The pager adapter owns a background HandlerThread that decodes each
 * bitmap scaled to the screen size and posts it back to the page's view, and it recycles bitmaps
 * of pages that leave the pager. onResume closes the screen with a toast when there are no images,
 * and onDestroy stops the background thread.
 */
package com.vallelia.hama.module.device.takephoto;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.id.app.comm.lib.utils.BitmapUtil;
import com.id.app.comm.lib.utils.ScreenUtil;
import com.vallelia.hama.R;
import com.vallelia.hama.base.BaseActivity;
import com.vallelia.hama.customview.photowall.Images;
import com.vallelia.hama.customview.zoomview.ZoomImageView;

import java.util.List;

public class ImageDetailsOtherActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.view_pager)
    public ViewPager viewPager;

    @Bind(R.id.page_text)
    public TextView pageText;
    @Bind(R.id.tv_cancel)
    public TextView tv_cancel;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_image_other_details;
    }

    @Override
    public void initData() {
        // Falls back to the first image when the extra is absent.
        int position = getIntent().getIntExtra("image_position", 0);
        viewPager.setFitsSystemWindows(true);

        Images.getImages();
        SamplePagerAdapter adapter = new SamplePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(this);
        viewPager.setEnabled(false);

        // The counter is 1-based: position 0 with 5 images reads "1/5".
        pageText.setText((position + 1) + "/" + Images.mCameraImgs.size());
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pageText.setText((position + 1) + "/" + Images.mCameraImgs.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Each page's key object is its own ZoomImageView, which isViewFromObject compares by
     * identity.
     */
    private class SamplePagerAdapter extends PagerAdapter {

        private Handler backgroundHandler;
        private HandlerThread thread;

        public SamplePagerAdapter(){
            // The thread runs for the adapter's whole life and is only stopped through quit() from
            // onDestroy.
            thread=new HandlerThread("backgroundThread");
            thread.start();
            backgroundHandler=new Handler(thread.getLooper());
        }

        private void quit() {
            thread.quit();
        }

        @Override
        public int getCount() {
            return Images.mCameraImgs != null ? Images.mCameraImgs.size() : 0;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            final ZoomImageView zoomImageView = new ZoomImageView(container.getContext());
            final String imagePath = Images.mCameraImgs.get(position);
            // Decoding runs on the background looper, and zoomImageView.post hands the bitmap back
            // to the view's UI thread, since views may only be touched there.
            backgroundHandler.post(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap= BitmapUtil.readBitmapFromFile(imagePath, ScreenUtil.getScreenW(), ScreenUtil.getScreenH());
                    zoomImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            zoomImageView.setImageBitmap(bitmap);
                        }
                    });
                }
            });

            // The view is added before its bitmap arrives, so the page stays blank until decoding
            // finishes.
            container.addView(zoomImageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
            return zoomImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Any failure here is ignored, for example a page destroyed before its decode finished
            // has no drawable yet and the null access is caught.
            try {
                ImageView imageView = (ImageView) object;
                BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                Bitmap bitmap = drawable.getBitmap();
                imageView.setImageBitmap(null);
                bitmap.recycle();
            } catch (Exception e) {

            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        List<String> images = Images.getImages();
        // Checks the list on every resume, so the screen closes when the images are gone.
        if (images == null || images.size() <= 0) {
            showToast(R.string.no_image);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Quitting the looper drops decode tasks still waiting in its queue.
        if (viewPager != null && viewPager.getAdapter() instanceof SamplePagerAdapter) {
            ((SamplePagerAdapter) viewPager.getAdapter()).quit();
        }
        super.onDestroy();
    }
}
