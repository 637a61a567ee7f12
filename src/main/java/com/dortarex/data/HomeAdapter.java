/*
 * Fills a GridView, one cell per title, with the picture at the same index beside each title.
 */
package com.dortarex.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.web.aplus100.R;

/**
 * The cells of the Home grid: a picture and its title. There is one cell per title; pictures past
 * the last title are not shown.
 */
public class HomeAdapter extends BaseAdapter {

    private Context context;
    private int[] imgs;
    private String[] titles;

    /**
     * imgs needs at least as many entries as titles, or getView fails at the first index past its
     * end.
     */
    public HomeAdapter(Context context, int[] imgs, String[] titles) {
        this.context = context;
        this.imgs = imgs;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching it, so the grid's layout parameters
            // apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.home_gridview, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.Homeimg)).setImageResource(imgs[position]);
        ((TextView) convertView.findViewById(R.id.HomeimgName)).setText(titles[position]);
        return convertView;
    }
}
