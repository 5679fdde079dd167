/*
 * Toggles brand tags drawn over a picture. The clicked view carries three tags: the RelativeLayout
 * to draw into, the list of COORDINATE points, and a Boolean saying whether tags are showing.
 * Showing inflates one brand_tag view per point, scales its position to the displayed picture and
 * sets the flag; hiding empties the container. Except on the brand detail page, each tag opens its
 * brand through BrandTagItemClickListener.
 */
package com.baidu.beautyhunting.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.COORDINATE;

import java.util.ArrayList;

final class BrandTagToggleListener implements View.OnClickListener {
    final NiceAdapter host;
    
    private final com.baidu.beautyhunting.model.NiceUserItem brand;
    
    /**
     * Displayed height of the picture, used to scale vertical positions; horizontal positions
     * scale to the page's screen width instead.
     */
    private final int containerHeight;
    
    BrandTagToggleListener(final NiceAdapter adapter, final com.baidu.beautyhunting.model.NiceUserItem brand, final int containerHeight) {
        this.host = adapter;
        this.brand = brand;
        this.containerHeight = containerHeight;
    }
    
    @Override
    public final void onClick(final View v) {
        final RelativeLayout brandContainer = (RelativeLayout) v.getTag(R.id.tag_first);
        @SuppressWarnings("unchecked")
        final ArrayList<COORDINATE> coordinates = (ArrayList<COORDINATE>) v.getTag(R.id.tag_second);
        // Unboxed directly, so the tag_third flag must be set on the view before the first click.
        final boolean visible = (Boolean)(v.getTag(R.id.tag_third));
        if (visible == false) {
            v.setTag(R.id.tag_auto, Boolean.valueOf(false));
            for (int i = 0; i < coordinates.size(); i++) {
                final View brandView = host.page.inflater.inflate(R.layout.brand_tag, null);
                // Tag positions are scaled from the image's original size to the displayed size
                final int px = host.page.screenWidth * coordinates.get(i).w.intValue() / this.brand.getWidth();
                // Example: a point at w 540 on a 1080-wide image shown on a 720-wide screen gives
                // px 360. Integer division truncates the result, and the brand's width and height
                // must be non-zero.
                final int py = this.containerHeight * coordinates.get(i).h.intValue() / this.brand.getHeight();
                // Points right of the screen centre use the left-hand label and shift left by its
                // measured width, so the text ends at the point and stays on screen. All other
                // points use the right-hand label, starting at the point.
                if (px > host.page.halfScreenWidth) {
                     TextView tvName = (TextView) brandView.findViewById(R.id.name_left);
                     tvName.setVisibility(View.VISIBLE);
                     tvName.setText(coordinates.get(i).b.cname);
                     AnimationDrawable brandPoint= (AnimationDrawable)((ImageView)brandView.findViewById(R.id.brand_point)).getBackground();
                     // Stopping and then starting restarts the point animation from its first
                     // frame.
                     brandPoint.stop();
                     brandPoint.start();
                     // Added before the layout params are read, because addView gives the view the
                     // RelativeLayout params that are edited below.
                     brandContainer.addView(brandView);
                     // Measured with no constraint to get the label's natural width before layout.
                     tvName.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                     int width = tvName.getMeasuredWidth();
                     RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)brandView.getLayoutParams();
                     param.leftMargin = px - width;
                     param.topMargin = py;
                     brandView.setLayoutParams(param);
                     brandView.invalidate();
                } else {
                    TextView tvName = (TextView) brandView.findViewById(R.id.name_right);
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(coordinates.get(i).b.cname);
                    AnimationDrawable brandPoint= (AnimationDrawable)((ImageView)brandView.findViewById(R.id.brand_point)).getBackground();
                    brandPoint.stop();
                    brandPoint.start();
                    brandContainer.addView(brandView);
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)brandView.getLayoutParams();
                    param.leftMargin = px;
                    param.topMargin = py;
                    brandView.setLayoutParams(param);
                }              
                
                if(host.page.getPageType() != BeautyHunting.PAGE_BRAND_DETAIL){
                    brandView.setTag(R.id.tag_first, "brand:" + coordinates.get(i).b.brand_id);
                    brandView.setTag(R.id.tag_second, coordinates.get(i).b.cname);
                    brandView.setOnClickListener(new BrandTagItemClickListener(this));
                }
            }
            v.setTag(R.id.tag_third, Boolean.valueOf(true));
        } else {
            // Removes every child of the container, not only the tags added here.
            brandContainer.removeAllViews();
            v.setTag(R.id.tag_third, Boolean.valueOf(false));
        }
    }
}
