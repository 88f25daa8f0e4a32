/*
 * Feeds a list of SliderModel entries to an auto image slider as its pages. Each page inflates
 * item_prem_slider, shows the entry's heading and description, and uses Glide to load the entry's
 * two image resource ids, center-fitted, into the first and end image views. The page count is the
 * list's size. The constructor keeps the caller's list reference, so the slider reads whatever
 * that list holds at bind time.
 */
package com.syvonia.wordreader.alldocsreader.ui.apppremium.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.syvonia.wordreader.alldocsreader.R;
import com.syvonia.wordreader.alldocsreader.ui.apppremium.models.SliderModel;

import java.util.List;

public class SliderItems extends SliderViewAdapter<SliderItems.SliderAdapterVH> {

    private List<SliderModel> mSliderModels;
    private Context context;

    public SliderItems(Context context, List<SliderModel> mSliderModels) {
        this.context = context;
        this.mSliderModels = mSliderModels;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // The layout is inflated with no parent view, so the slider attaches the page itself
        // later.
        return new SliderAdapterVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prem_slider, null));
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        // The position comes from the slider and indexes straight into the list, so it must be
        // below getCount().
        SliderModel sliderModel = mSliderModels.get(position);
        Log.d("size", mSliderModels.size() + "");
        viewHolder.textViewHeading.setText(sliderModel.getSliderHeading());
        viewHolder.textViewDescription.setText(sliderModel.getSliderDescription());

        // Passing the page view to Glide ties the request to the lifecycle of that view's host, so
        // a pending load stops when the host goes away.
        Glide.with(viewHolder.itemView)
                .load(sliderModel.getStartImage()).fitCenter()
                .into(viewHolder.first);

        Glide.with(viewHolder.itemView)
                .load(sliderModel.getLastImage()).fitCenter()
                .into(viewHolder.end);

    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderModels.size();
    }

    /**
     * Looks up the four child views once per inflated page, so that binding a page only sets their
     * content.
     */
    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView first, end;
        TextView textViewHeading, textViewDescription;


        public SliderAdapterVH(View itemView) {
            super(itemView);
            first = itemView.findViewById(R.id.firstimage);
            end = itemView.findViewById(R.id.endimage);
            textViewHeading = itemView.findViewById(R.id.heading);
            textViewDescription = itemView.findViewById(R.id.headingdesc);
            this.itemView = itemView;
        }
    }

}
