package in.kaka.photopicker.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.views.adapter.PagerImageAdapter;

import java.util.ArrayList;

/**
 * Pages through photo paths. The pager exists from the first call, before the fragment has a view,
 * because PhotoPagerActivity uses it right after an asynchronous commit.
 */
public class PhotoPreviewFragment extends Fragment {

    private ViewPager viewPager;
    private ArrayList<String> paths = new ArrayList<>();

    /**
     * May be called before onCreateView; getViewPager creates the pager on demand, so the adapter
     * and page are set either way.
     */
    public void setPhotos(ArrayList<String> paths, int current) {
        this.paths = paths;
        // Uses the application context because the fragment may not be attached yet, and
        // getContext would then be null.
        getViewPager().setAdapter(new PagerImageAdapter(BaseApplication.getInstance(), paths));
        getViewPager().setCurrentItem(current);
    }

    public ViewPager getViewPager() {
        if (viewPager == null) {
            // Created once. onCreateView and setPhotos both go through this method, so they share
            // the same instance.
            viewPager = new ViewPager(BaseApplication.getInstance());
        }
        return viewPager;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hands back the pager that setPhotos already configured, with its adapter and current
        // page.
        return getViewPager();
    }

    /**
     * Leaves the preview: runs endAction.
     */
    public void exit(Runnable endAction) {
        // Runs at once and on the caller's thread, so endAction has finished when exit returns.
        endAction.run();
    }
}
