/*
 * Pager adapter that shows one image per URL, loading each through Picasso at 500 by 500 pixels.
 * Every seventh page it builds triggers MyAdsRandomControl with ad type 1 and a range of 10.
 */
package pelvevo.info.cocmaps;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import pelvevo.info.cocmaps.advertise_cocmaps.MyAdsRandomControl;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {
    Context context;
    private ArrayList <String> urlList = new ArrayList<String>();
    private int listSize;
    private int position ;
    private static LayoutInflater inflater = null;
    private ViewGroup view ;
    private boolean flag = false ;
    private MyAdsRandomControl adsRandomControl ;

    private int move = 0 ;
    private int maxRandom = 10 ;


    ImageAdapter (Context context, int position, ArrayList <String> urlList, ViewPager view) {
        this.urlList.clear();
        this.context=context;
        this.urlList = urlList ;
        this.position = position ;
        listSize = urlList.size() ;
        this.view = view ;

            // This call counts toward move and adds an image for the start position to the pager
            // at once, besides the pages the pager requests itself.
            instantiateItem(view, position);
    }

    @Override
    public int getCount() {
        // Fixed at construction; later changes to the list are not seen until a new adapter is
        // made.
        return listSize ;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns the ImageView itself as the page key, so an identity check is
        // enough.
        return view == object ;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        move ++ ;

            ImageView imageView = new ImageView(context);
            imageView.setPadding(5,5,5,5);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT) ;
            imageView.setLayoutParams(params);

            Picasso.with(context)
                    .load(urlList.get(position))
                    .resize(500, 500)
                    .into(imageView);
        // Calls 1 to 6 only load images; the seventh builds MyAdsRandomControl and resets, so the
        // cycle restarts at the eighth call.
        if (move==7){
            adsRandomControl = new MyAdsRandomControl(context, maxRandom, 1) ;
            move = 0 ;
        }

        container.addView(imageView, 0);
            return imageView ;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
