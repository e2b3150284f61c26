/*
 * ViewPager adapter with one remote image per URL: instantiateItem creates a full-size ImageView,
 * adds it to the container and has Glide load and centre-crop the URL into it, returning the view
 * itself as the page key. Because the key is the view, isViewFromObject is an identity check and
 * destroyItem removes that same view.
 */
package in.kaka.lib.views.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class PagerImageAdapter extends PagerAdapter {

    private List<String> imageUrls;
    private Context context;

    public PagerImageAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(createLayoutParams());
        // PagerAdapter leaves adding the page to instantiateItem, so without this line the page
        // would never appear.
        container.addView(imageView);
        Glide.with(context).load(imageUrls.get(position)).centerCrop().into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private ViewGroup.LayoutParams createLayoutParams() {
        return new ViewPager.LayoutParams();
    }
}
