/*
 * Fills list rows from SliderMenuModel items, one row per position. The list given to the
 * constructor goes to ArrayAdapter and is also kept in sliderArray, which getView indexes
 * directly. Each row shows the item's icon as a background resource and its name as text.
 */
package com.drabeto.partner.adptr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tortatix.partner.R;
import com.drabeto.partner.utils.SliderMenuModel;

import java.util.ArrayList;

public class HomePageSliderAdapter extends ArrayAdapter<SliderMenuModel> {
    View v_slider;
    Context context;
    ArrayList<SliderMenuModel> sliderArray;
    public HomePageSliderAdapter(Context context,ArrayList<SliderMenuModel> sliderArray) {
        super(context, R.layout.slider_list_item, sliderArray);
        this.context=context;
        this.sliderArray=sliderArray;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is never reused; with a null parent
        // the row is not attached here.
        View view = inflater.inflate(R.layout.slider_list_item, null);
        // v_slider is a field, so after each call it refers only to the most recently built row's
        // icon view.
        v_slider=view.findViewById(R.id.v_slider);
        SliderMenuModel sliderMenuModel=sliderArray.get(position);
        // getSliderMenuIcon must return a drawable resource id, because it is passed to
        // setBackgroundResource.
        v_slider.setBackgroundResource(sliderMenuModel.getSliderMenuIcon());
        TextView tv_item=(TextView)view.findViewById(R.id.tv_item);
        tv_item.setText(sliderMenuModel.getSliderMenuName());
        return view;
    }

    @Override
    public void add(SliderMenuModel object) {
        // Forwards to ArrayAdapter.add unchanged.
        super.add(object);
    }

}
